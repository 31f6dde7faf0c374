package com.tordalia.tordalia.fragment;

import android.view.View;

/**
 * 竞标消息出错时点击重试：重新加载第一页
 */
class BidRefreshListener implements View.OnClickListener {
    private final BidMsgListFragment fragment;

    BidRefreshListener(BidMsgListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadPage(0, true);
    }
}
