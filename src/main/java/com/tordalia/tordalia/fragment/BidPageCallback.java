/*
 * Applies one page of bid messages to state held in BidMsgListFragment. The data is parsed into
 * fetchedBids and merged into bidItems, pageIndex moves forward, and the adapter, pull state and
 * loading indicator are updated before the empty or content layout is chosen. failure, notLogin
 * and rest all end loading and show the error state with the given info.
 */
package com.tordalia.tordalia.fragment;

import com.alibaba.fastjson.JSON;
import com.tordalia.tordalia.bean.BidMsgListItemBean;
import com.tordalia.tordalia.http.response.ResultCallback;

/**
 * 竞标消息一页：第 0 页替换列表，其后接在后面；失败或未登录时显示出错及提示
 */
class BidPageCallback extends ResultCallback {
    private final BidMsgListFragment fragment;
    private final int page;
    private final boolean refresh;

    BidPageCallback(BidMsgListFragment fragment, int page, boolean refresh) {
        this.fragment = fragment;
        this.page = page;
        this.refresh = refresh;
    }

    @Override
    public void succeed(String data) {
        fragment.fetchedBids = JSON.parseArray(data, BidMsgListItemBean.class);
        // Page 0 clears bidItems, so a reload replaces the list rather than adding to it.
        if (page == 0) {
            fragment.bidItems.clear();
        }
        // A null parse leaves pageIndex as it was, so the same page is asked for again. For
        // example, page 2 with data sets pageIndex to 3.
        if (fragment.fetchedBids != null) {
            fragment.bidItems.addAll(fragment.fetchedBids);
            fragment.pageIndex = page + 1;
        }
        // The adapter may not exist yet, so it is checked before it is notified.
        if (fragment.bidAdapter != null) {
            fragment.bidAdapter.notifyDataSetChanged();
        }
        fragment.updatePullState();
        fragment.finishLoading();
        // Emptiness is checked after the merge. An empty later page added to a filled list
        // therefore still hides the state layouts.
        if (fragment.bidItems.isEmpty()) {
            fragment.showEmptyState(page, refresh);
        } else {
            fragment.hideAllLayouts();
        }
    }

    @Override
    public void failure(String info) {
        fragment.finishLoading();
        fragment.showErrorState(page, refresh, info);
    }

    @Override
    public void notLogin(String info) {
        failure(info);
    }

    @Override
    public void rest(String info) {
        failure(info);
    }
}
