package com.tordalia.tordalia.activity;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 页面的 onPageLoaded：页面加载完成，隐藏加载中
 */
class PageLoadedHandler2 implements BridgeHandler {

    private final NewsDetailActivity activity;

    PageLoadedHandler2(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        activity.hideLoading();
    }
}
