/*
 * Handles the refresh-comment reply through PageLogCallback, passing it the fixed page name
 * "NewsDetailActivity".
 */
package com.tordalia.tordalia.activity;

/**
 * 页面对“刷新评论”的应答
 */
class RefreshCommentCallback extends PageLogCallback {

    RefreshCommentCallback(NewsDetailActivity activity) {
        super("NewsDetailActivity");
    }
}
