/*
 * Retry click that reloads bid messages from page 0 with refresh set.
 */
package com.tordalia.tordalia.fragment;

import com.tordalia.tordalia.listener.ClickAction;

/**
 * 竞标消息出错时点击重试：重新加载第一页
 */
class BidRefreshListener extends ClickAction {
    BidRefreshListener(BidMsgListFragment fragment) {
        super(() -> fragment.loadPage(0, true));
    }
}
