package com.tordalia.tordalia.activity;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 页面的 getComments：加载更多评论
 */
class CaseGetCommentsHandler implements BridgeHandler {

    private final CaseDetailActivity activity;

    CaseGetCommentsHandler(CaseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        activity.handleGetComments(function, data);
    }
}
