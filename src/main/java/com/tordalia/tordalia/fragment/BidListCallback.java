/*
 * Forwards the outcome of one bid-message page request to BidMsgListFragment.handleResponse,
 * together with the page and refresh flag given to the constructor.
 */
package com.tordalia.tordalia.fragment;

import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.http.JSONResponseHandler;

/**
 * 竞标消息一页的返回，交给 BidMsgListFragment.handleResponse（请求失败时为 null）
 */
class BidListCallback extends JSONResponseHandler {
    private final BidMsgListFragment fragment;
    private final int page;
    private final boolean refresh;

    BidListCallback(BidMsgListFragment fragment, int page, boolean refresh) {
        this.fragment = fragment;
        this.page = page;
        this.refresh = refresh;
    }

    @Override
    public void onComplete(int statusCode, JSONResponseBean body) {
        // The body is passed on whatever statusCode is, so handleResponse has to check it.
        fragment.handleResponse(page, refresh, body);
    }

    @Override
    public void onError(int statusCode, Throwable error, String errorMessage) {
        // The base handler's onError runs first. Then the fragment gets a null body, which is its
        // only sign that the request failed.
        super.onError(statusCode, error, errorMessage);
        fragment.handleResponse(page, refresh, null);
    }
}
