/*
 * Turns off whichever of the refresh and load-more states is currently on for the given
 * CustomSwipeToLoadLayout, leaving an inactive state untouched.
 */
package com.tordalia.tordalia.ui.widget.swipe;

/**
 * 下拉刷新/上拉加载的工具方法
 */
public class SwipeUtil {

    /**
     * 请求结束后收起刷新头和加载尾
     */
    public static void complete(CustomSwipeToLoadLayout swipeToLoadLayout) {
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }
}
