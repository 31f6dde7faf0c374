package com.tordalia.tordalia.activity;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 页面的 onScreenScroll：页面滚动时收起评论框
 */
class ScreenScrollHandler implements BridgeHandler {

    private final NewsDetailActivity activity;

    ScreenScrollHandler(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        activity.handleScreenScroll();
    }
}
