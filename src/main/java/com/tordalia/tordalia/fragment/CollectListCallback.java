/*
 * Applies one page of favourite cases to CollectCaseFragment. On status 0, data is parsed as a
 * NewsBean and its list is merged into collectedCases: page 0 replaces the list and later pages
 * add to it. pageIndex then advances, and the adapter is refreshed. Next the empty or content
 * layout is chosen, and editModeListener learns whether there is data. Every path ends the
 * pull-to-refresh with SUCCEED or FAIL.
 */
package com.tordalia.tordalia.fragment;

import com.alibaba.fastjson.JSON;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.bean.NewsBean;
import com.tordalia.tordalia.http.JSONResponseHandler;
import com.tordalia.tordalia.refresh.PullToRefreshLayout;
import com.tordalia.tordalia.utils.ToastUtils;

/**
 * 收藏的案例一页：第一页替换列表，以后各页接在后面；没有收藏时显示空页面；告诉收藏页有没有数据
 */
class CollectListCallback extends JSONResponseHandler {

    private final CollectCaseFragment fragment;
    private final int page;
    private final boolean loading;
    private final PullToRefreshLayout refreshView;

    CollectListCallback(CollectCaseFragment fragment, int page, boolean loading, PullToRefreshLayout refreshView) {
        this.fragment = fragment;
        this.page = page;
        this.loading = loading;
        this.refreshView = refreshView;
    }

    @Override
    public void onComplete(int statusCode, JSONResponseBean body) {
        // A non-zero status is routed through onError, so both kinds of failure show the same
        // state. A null body gives a null message and so the default text.
        if (statusCode != 0) {
            onError(statusCode, null, body == null ? null : body.getInfo());
            return;
        }
        NewsBean cases = JSON.parseObject(body.getData(), NewsBean.class);
        if (page == 0) {
            fragment.collectedCases.clear();
        }
        // pageIndex only advances on a non-empty page. For example, page 1 with 10 items sets it
        // to 2, while an empty page leaves it unchanged.
        if (cases.getList() != null && !cases.getList().isEmpty()) {
            fragment.collectedCases.addAll(cases.getList());
            fragment.pageIndex = page + 1;
        }
        fragment.collectAdapter.notifyDataSetChanged();
        if (fragment.collectedCases.isEmpty()) {
            fragment.showEmptyState(page, true);
        } else {
            fragment.hideAllLayouts();
        }
        // Editing is enabled exactly while collectedCases has items.
        fragment.editModeListener.onHasDataChanged(!fragment.collectedCases.isEmpty());
        fragment.finishRefresh(refreshView, PullToRefreshLayout.SUCCEED);
    }

    @Override
    public void onError(int statusCode, Throwable error, String errorMessage) {
        fragment.showErrorState(page, true, errorMessage == null ? "网络连接失败" : errorMessage);
        fragment.finishRefresh(refreshView, PullToRefreshLayout.FAIL);
    }
}
