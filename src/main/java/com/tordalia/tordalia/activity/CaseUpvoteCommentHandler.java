package com.tordalia.tordalia.activity;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 页面的 upvoteComment：给一条评论点赞（data 为评论编号）
 */
class CaseUpvoteCommentHandler implements BridgeHandler {

    private final CaseDetailActivity activity;

    CaseUpvoteCommentHandler(CaseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        activity.handleUpvoteComment(function, data);
    }
}
