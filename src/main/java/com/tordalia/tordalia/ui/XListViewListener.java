/*
 * Callbacks that XListView sends when its header or footer is tapped.
 */
package com.tordalia.tordalia.ui;

/**
 * XListView 的下拉刷新和加载更多
 */
public interface XListViewListener {
    void onRefresh();

    void onLoadMore();
}
