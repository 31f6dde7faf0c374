/*
 * Retry click handler that reloads the first weike page with its show flag set and no refresh
 * layout.
 */
package com.tordalia.tordalia.fragment;

import com.tordalia.tordalia.listener.ClickAction;

/**
 * 微客列表出错时点击重试：重新加载第一页
 */
class WeikeButtonClickListener extends ClickAction {
    WeikeButtonClickListener(SimpleWeikeFragment fragment) {
        super(() -> fragment.loadPage(null, 0, true));
    }
}
