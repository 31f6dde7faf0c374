package com.tordalia.tordalia.activity;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 页面的 onPageLoaded：页面加载完成，隐藏加载布局。
 */
class PageLoadedHandler implements BridgeHandler {

    private final JsBridgeWebviewActivity activity;

    PageLoadedHandler(JsBridgeWebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        activity.onPageLoaded();
    }
}
