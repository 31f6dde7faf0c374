/*
 * Back-to-top click: smoothly scrolls the home content to the top. It does nothing if contentView
 * is not a ScrollView.
 */
package com.tordalia.tordalia.fragment;

import android.widget.ScrollView;

import com.tordalia.tordalia.listener.ClickAction;

/**
 * 首页浮动按钮：回到顶部
 */
class FloatButtonClickListener extends ClickAction {
    FloatButtonClickListener(ListFragment fragment) {
        super(() -> {
            if (fragment.contentView instanceof ScrollView) {
                ((ScrollView) fragment.contentView).smoothScrollTo(0, 0);
            }
        });
    }
}
