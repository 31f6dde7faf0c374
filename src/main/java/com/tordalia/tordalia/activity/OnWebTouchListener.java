/*
 * Passes onBodyClicked to TouchDownListener as its action.
 */
package com.tordalia.tordalia.activity;

/**
 * 触摸正文时收起评论框；触摸仍交给网页处理
 */
class OnWebTouchListener extends TouchDownListener {

    OnWebTouchListener(NewsDetailActivity activity) {
        super(activity::onBodyClicked);
    }
}
