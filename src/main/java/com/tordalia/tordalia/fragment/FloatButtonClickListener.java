package com.tordalia.tordalia.fragment;

import android.view.View;
import android.widget.ScrollView;

/**
 * 首页浮动按钮：回到顶部
 */
class FloatButtonClickListener implements View.OnClickListener {
    private final ListFragment fragment;

    FloatButtonClickListener(ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.contentView instanceof ScrollView) {
            ((ScrollView) fragment.contentView).smoothScrollTo(0, 0);
        }
    }
}
