package com.tordalia.tordalia.activity;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 页面的 upvoteComment：给一条评论点赞（data 为评论编号）
 */
class UpvoteCommentHandler implements BridgeHandler {

    private final NewsDetailActivity activity;

    UpvoteCommentHandler(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        activity.upvoteComment(function, data);
    }
}
