package com.tordalia.tordalia.activity;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 页面的 getComments：加载更多评论（data 为已显示的最后一条评论的编号）
 */
class GetCommentsHandler implements BridgeHandler {

    private final NewsDetailActivity activity;

    GetCommentsHandler(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        activity.getComments(function, data);
    }
}
