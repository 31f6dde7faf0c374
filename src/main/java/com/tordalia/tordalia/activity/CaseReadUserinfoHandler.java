package com.tordalia.tordalia.activity;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 页面的 readUserinfo：保存页面传来的用户信息
 */
class CaseReadUserinfoHandler implements BridgeHandler {

    private final CaseDetailActivity activity;

    CaseReadUserinfoHandler(CaseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        activity.handleReadUserinfo(function, data);
    }
}
