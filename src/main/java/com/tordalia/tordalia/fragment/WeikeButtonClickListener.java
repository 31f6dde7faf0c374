package com.tordalia.tordalia.fragment;

import android.view.View;

/**
 * 微客列表出错时点击重试：重新加载第一页
 */
class WeikeButtonClickListener implements View.OnClickListener {
    private final SimpleWeikeFragment fragment;

    WeikeButtonClickListener(SimpleWeikeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadPage(null, 0, true);
    }
}
