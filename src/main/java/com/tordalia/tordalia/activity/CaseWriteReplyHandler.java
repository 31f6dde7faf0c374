package com.tordalia.tordalia.activity;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 页面的 writeReply：回复一条评论（data 为 {commentId, userName}），打开评论框
 */
class CaseWriteReplyHandler implements BridgeHandler {

    private final CaseDetailActivity activity;

    CaseWriteReplyHandler(CaseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        activity.handleWriteReply(data);
    }
}
