/*
 * Handles one page of the weike list response and updates the fragment's list, its empty or error
 * layout, and its pull-to-refresh state. A non-zero status goes to onError with the server's info
 * text. onError shows the error state and finishes the load as failed. On success, page 0 starts
 * from an empty list, and later pages copy the fragment's current items before new ones are
 * appended, so the fragment receives a new list each time.
 */
package com.tordalia.tordalia.fragment;

import com.alibaba.fastjson.JSON;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.bean.SimpleWeikeData;
import com.tordalia.tordalia.bean.SimpleWeikeListItemBean;
import com.tordalia.tordalia.http.JSONResponseHandler;
import com.tordalia.tordalia.refresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 微客列表一页的返回：第 0 页替换列表，其后的页接在后面，下次加载下一页；失败时显示出错
 */
class PageResponseCallback extends JSONResponseHandler {
    private final SimpleWeikeFragment fragment;
    private final int page;
    private final PullToRefreshLayout refreshLayout;
    private final boolean isShow;

    PageResponseCallback(SimpleWeikeFragment fragment, int page, PullToRefreshLayout refreshLayout, boolean isShow) {
        this.fragment = fragment;
        this.page = page;
        this.refreshLayout = refreshLayout;
        this.isShow = isShow;
    }

    @Override
    public void onComplete(int statusCode, JSONResponseBean body) {
        // JSONResponseHandler passes -1 when parsing produced no bean, so past this check the body
        // is non-null.
        if (statusCode != 0) {
            onError(statusCode, null, body == null ? null : body.getInfo());
            return;
        }
        SimpleWeikeData data = JSON.parseObject(body.getData(), SimpleWeikeData.class);
        // The fragment's items are copied rather than appended to in place, so the fragment's list
        // changes only through setItems.
        List<SimpleWeikeListItemBean> items = new ArrayList<>(page == 0 ? new ArrayList<SimpleWeikeListItemBean>() : fragment.items);
        if (data != null && data.getWeikes_list() != null) {
            items.addAll(data.getWeikes_list());
            // The page index advances only when the server returned a list. For example, a reply
            // to page 2 without weikes_list leaves pageIndex as it was, so the next load asks for
            // that page again.
            fragment.pageIndex = page + 1;
        }
        fragment.setItems(items);
        // An empty result shows the empty state, which is told the page and show flag. Any items
        // hide every state layout.
        if (items.isEmpty()) {
            fragment.showEmptyState(page, isShow);
        } else {
            fragment.hideAllLayouts();
        }
        fragment.finishLoad(refreshLayout, PullToRefreshLayout.SUCCEED);
    }

    @Override
    public void onError(int statusCode, Throwable error, String errorMessage) {
        super.onError(statusCode, error, errorMessage);
        fragment.showErrorState(page, isShow, errorMessage);
        fragment.finishLoad(refreshLayout, PullToRefreshLayout.FAIL);
    }
}
