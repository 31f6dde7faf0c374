/*
 * Bridge handler that calls NewsDetailActivity.handleScreenScroll each time the page reports a
 * scroll, ignoring the data and sending no reply.
 */
package com.tordalia.tordalia.activity;

/**
 * 页面的 onScreenScroll：页面滚动时收起评论框
 */
class ScreenScrollHandler extends PageCallHandler {

    ScreenScrollHandler(NewsDetailActivity activity) {
        super((data, function) -> activity.handleScreenScroll());
    }
}
