/*
 * Bridge handler that ignores its data and calls onBodyClicked on the news detail activity.
 */
package com.tordalia.tordalia.activity;

/**
 * 页面的 onBodyClicked：点击正文时收起评论框
 */
class BodyClickedHandler extends PageCallHandler {

    BodyClickedHandler(NewsDetailActivity activity) {
        super((data, function) -> activity.onBodyClicked());
    }
}
