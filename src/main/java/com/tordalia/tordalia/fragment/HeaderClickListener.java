package com.tordalia.tordalia.fragment;

import android.view.View;

/**
 * 首页加载出错时点击重试
 */
class HeaderClickListener implements View.OnClickListener {
    private final ListFragment fragment;

    HeaderClickListener(ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadData();
    }
}
