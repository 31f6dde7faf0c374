/*
 * Ignores the data and the reply function and calls hideLoading.
 */
package com.tordalia.tordalia.activity;

/**
 * 页面的 onPageLoaded：页面加载完成，隐藏加载中
 */
class NewsPageLoadedHandler extends PageCallHandler {

    NewsPageLoadedHandler(NewsDetailActivity activity) {
        super((data, function) -> activity.hideLoading());
    }
}
