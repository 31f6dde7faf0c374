/*
 * Supplies only a fixed tag to PageLogCallback; the activity is not stored.
 */
package com.tordalia.tordalia.activity;

/**
 * 页面对“跳到评论”的应答
 */
class JumpToCommentsCallback extends PageLogCallback {

    JumpToCommentsCallback(NewsDetailActivity activity) {
        super("NewsDetailActivity");
    }
}
