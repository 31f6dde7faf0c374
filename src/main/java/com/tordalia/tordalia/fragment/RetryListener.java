package com.tordalia.tordalia.fragment;

import android.view.View;

/**
 * 案例页出错时点图片：重读当前的列表
 */
class RetryListener implements View.OnClickListener {

    private final ClassicCasePager fragment;

    RetryListener(ClassicCasePager fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.delegate.loadData();
    }
}
