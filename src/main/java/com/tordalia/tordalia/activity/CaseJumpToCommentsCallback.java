/*
 * Logs the page's reply to the jump-to-comments call under a fixed tag.
 */
package com.tordalia.tordalia.activity;

/**
 * 页面对“跳到评论”的应答
 */
class CaseJumpToCommentsCallback extends PageLogCallback {

    CaseJumpToCommentsCallback(CaseDetailActivity activity) {
        super("CaseDetailActivi");
    }
}
