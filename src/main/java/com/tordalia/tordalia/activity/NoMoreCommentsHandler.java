/*
 * Ignores the data and the reply function and calls showNoMoreComments.
 */
package com.tordalia.tordalia.activity;

/**
 * 页面的 noMoreComments：评论已全部加载
 */
class NoMoreCommentsHandler extends PageCallHandler {

    NoMoreCommentsHandler(NewsDetailActivity activity) {
        super((data, function) -> activity.showNoMoreComments());
    }
}
