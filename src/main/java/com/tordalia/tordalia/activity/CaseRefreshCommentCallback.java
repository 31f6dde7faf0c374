/*
 * Logs the page's reply to the refresh-comments call under a fixed tag.
 */
package com.tordalia.tordalia.activity;

/**
 * 页面对“刷新评论”的应答
 */
class CaseRefreshCommentCallback extends PageLogCallback {

    CaseRefreshCommentCallback(CaseDetailActivity activity) {
        super("CaseDetailActivi");
    }
}
