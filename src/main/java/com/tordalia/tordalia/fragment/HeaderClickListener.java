/*
 * Retry click for the home page: calls the fragment's loadData again.
 */
package com.tordalia.tordalia.fragment;

import com.tordalia.tordalia.listener.ClickAction;

/**
 * 首页加载出错时点击重试
 */
class HeaderClickListener extends ClickAction {
    HeaderClickListener(ListFragment fragment) {
        super(() -> fragment.loadData());
    }
}
