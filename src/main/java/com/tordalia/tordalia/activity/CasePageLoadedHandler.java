package com.tordalia.tordalia.activity;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 页面的 onPageLoaded：页面加载完成，隐藏加载中
 */
class CasePageLoadedHandler implements BridgeHandler {

    private final CaseDetailActivity activity;

    CasePageLoadedHandler(CaseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        activity.hideLoading();
    }
}
