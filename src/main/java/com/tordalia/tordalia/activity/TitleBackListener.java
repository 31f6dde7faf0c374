/*
 * Click listener that reloads the activity list from its first page by calling
 * ActionActivity.loadData with null, 0 and true.
 */
package com.tordalia.tordalia.activity;

import android.view.View;

/**
 * 活动列表出错时点图片：重新读取第一页
 */
class TitleBackListener implements View.OnClickListener {

    private final ActionActivity activity;

    TitleBackListener(ActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadData(null, 0, true);
    }
}
