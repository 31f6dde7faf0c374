package com.tordalia.tordalia.refresh;

/**
 * PullToRefreshLayout 的监听：下拉松手后刷新，上拉松手后加载更多
 */
public interface OnRefreshListener {
    void onRefresh(PullToRefreshLayout pullToRefreshLayout);

    void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
}
