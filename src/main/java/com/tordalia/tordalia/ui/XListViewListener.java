package com.tordalia.tordalia.ui;

/**
 * XListView 的刷新和加载更多
 */
public interface XListViewListener {
    void onRefresh();

    void onLoadMore();
}
