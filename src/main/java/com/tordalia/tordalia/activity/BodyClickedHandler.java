package com.tordalia.tordalia.activity;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 页面的 onBodyClicked：点击正文时收起评论框
 */
class BodyClickedHandler implements BridgeHandler {

    private final NewsDetailActivity activity;

    BodyClickedHandler(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        activity.onBodyClicked();
    }
}
