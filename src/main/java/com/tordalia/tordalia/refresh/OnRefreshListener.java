/*
 * The default methods link the two naming styles. onRefresh calls onPullDownToRefresh and
 * onLoadMore calls onPullUpToLoadMore, and those two defaults do nothing.
 */
package com.tordalia.tordalia.refresh;

/**
 * PullToRefreshLayout 的监听：下拉松手后刷新，上拉松手后加载更多。
 * 页面实现 onRefresh、onLoadMore，或者 onPullDownToRefresh、onPullUpToLoadMore。
 */
public interface OnRefreshListener {
    /**
     * A page that overrides onRefresh bypasses onPullDownToRefresh. A page that overrides neither
     * turns a pull into a no-op.
     */
    default void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        onPullDownToRefresh(pullToRefreshLayout);
    }

    default void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        onPullUpToLoadMore(pullToRefreshLayout);
    }

    default void onPullDownToRefresh(PullToRefreshLayout pullToRefreshLayout) {
    }

    default void onPullUpToLoadMore(PullToRefreshLayout pullToRefreshLayout) {
    }
}
