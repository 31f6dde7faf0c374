/*
 * Passes the page's data to handleCommentResult; the response function is not used.
 */
package com.tordalia.tordalia.activity;

/**
 * 页面的 writeReply：回复一条评论（data 为 {commentId, userName}），打开评论框
 */
class WriteReplyHandler extends PageCallHandler {

    WriteReplyHandler(NewsDetailActivity activity) {
        super((data, function) -> activity.handleCommentResult(data));
    }
}
