package com.tordalia.tordalia.activity;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 页面的 writeReply：回复一条评论（data 为 {commentId, userName}），打开评论框
 */
class WriteReplyHandler implements BridgeHandler {

    private final NewsDetailActivity activity;

    WriteReplyHandler(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        activity.handleCommentResult(data);
    }
}
