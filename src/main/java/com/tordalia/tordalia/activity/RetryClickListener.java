/*
 * Click listener that reloads the position detail by calling PositionDetailActivity.loadDetail,
 * acting as the retry after a failed load.
 */
package com.tordalia.tordalia.activity;

import android.view.View;

/**
 * 职位详情出错时点重试：重新读取
 */
class RetryClickListener implements View.OnClickListener {
    private final PositionDetailActivity activity;

    RetryClickListener(PositionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadDetail();
    }
}
