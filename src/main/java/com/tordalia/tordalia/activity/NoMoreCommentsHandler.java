package com.tordalia.tordalia.activity;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 页面的 noMoreComments：评论已全部加载
 */
class NoMoreCommentsHandler implements BridgeHandler {

    private final NewsDetailActivity activity;

    NoMoreCommentsHandler(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        activity.showNoMoreComments();
    }
}
