/*
 * Fills ActionActivity's list from one page of results. Parsed items replace or extend
 * actionItems, the adapter is created once and later notified, and the refresh indicator is
 * finished. currentPage advances only when the list ends up non-empty. failure and notLogin both
 * end the indicator and show the error state.
 */
package com.tordalia.tordalia.activity;

import com.alibaba.fastjson.JSON;
import com.tordalia.tordalia.adapter.ActionAdapter;
import com.tordalia.tordalia.bean.ActionItemBean;
import com.tordalia.tordalia.http.response.ResultCallback;
import com.tordalia.tordalia.refresh.PullToRefreshLayout;

import java.util.List;

/**
 * 一页活动：第 0 页替换列表，其余页接在后面；没有活动时显示空数据，失败时显示出错。
 */
class ListLoadCallback extends ResultCallback {

    private final ActionActivity activity;
    private final int page;
    private final boolean showLoading;
    private final PullToRefreshLayout refreshLayout;

    ListLoadCallback(ActionActivity activity, int page, boolean showLoading, PullToRefreshLayout refreshLayout) {
        this.activity = activity;
        this.page = page;
        this.showLoading = showLoading;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void succeed(String data) {
        // data is a JSON array; a null parse adds nothing, but a page-0 request still clears the
        // list first.
        List<ActionItemBean> items = JSON.parseArray(data, ActionItemBean.class);
        if (page == 0) {
            activity.actionItems.clear();
        }
        if (items != null) {
            activity.actionItems.addAll(items);
        }
        if (activity.adapter == null) {
            activity.adapter = new ActionAdapter(activity, activity.actionItems);
            activity.listView.setAdapter(activity.adapter);
        } else {
            activity.adapter.notifyDataSetChanged();
        }
        activity.finishRefresh(refreshLayout, PullToRefreshLayout.SUCCEED);
        if (activity.actionItems.isEmpty()) {
            activity.showEmptyState(page, showLoading);
        } else {
            // For example, after page 0 loads, currentPage becomes 1; an empty list leaves it
            // unchanged.
            activity.currentPage = page + 1;
            activity.hideAllLayouts();
        }
    }

    @Override
    public void failure(String info) {
        activity.finishRefresh(refreshLayout, PullToRefreshLayout.FAIL);
        // A null info falls back to the retry text.
        activity.showErrorState(page, showLoading, info == null ? "加载失败，点击重试" : info);
    }

    @Override
    public void notLogin(String info) {
        // Not being logged in is handled exactly like a failure.
        failure(info);
    }
}
