package com.tordalia.tordalia.fragment;

import android.view.View;

/**
 * 收藏的案例出错时点图片：从第一页重读
 */
class CollectRetryListener implements View.OnClickListener {

    private final CollectCaseFragment fragment;

    CollectRetryListener(CollectCaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.pageIndex = 0;
        fragment.setUserVisibleHint(true);
    }
}
