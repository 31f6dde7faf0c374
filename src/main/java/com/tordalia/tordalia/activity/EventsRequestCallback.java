/*
 * Carries the page number, refresh layout and loading flag of one event-list request to
 * ActionActivity.onDataLoaded, which handles both success and failure.
 */
package com.tordalia.tordalia.activity;

import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.http.JSONResponseHandler;
import com.tordalia.tordalia.refresh.PullToRefreshLayout;

/**
 * 活动列表的请求：回答交给 ActionActivity.onDataLoaded；请求失败时交 null。
 */
class EventsRequestCallback extends JSONResponseHandler {

    private final ActionActivity activity;
    private final PullToRefreshLayout refreshLayout;
    /**
     * Captured per request, so a late response is applied to the page that request asked for.
     */
    private final int page;
    private final boolean showLoading;

    EventsRequestCallback(ActionActivity activity, PullToRefreshLayout refreshLayout, int page, boolean showLoading) {
        this.activity = activity;
        this.refreshLayout = refreshLayout;
        this.page = page;
        this.showLoading = showLoading;
    }

    @Override
    public void onComplete(int statusCode, JSONResponseBean body) {
        activity.onDataLoaded(refreshLayout, page, showLoading, body);
    }

    @Override
    public void onError(int statusCode, Throwable error, String errorMessage) {
        // The status code and error are dropped; a null body is the only failure signal
        // onDataLoaded receives.
        activity.onDataLoaded(refreshLayout, page, showLoading, null);
    }
}
