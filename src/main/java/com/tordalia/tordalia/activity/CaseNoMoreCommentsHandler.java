package com.tordalia.tordalia.activity;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 页面的 noMoreComments：评论已全部加载
 */
class CaseNoMoreCommentsHandler implements BridgeHandler {

    private final CaseDetailActivity activity;

    CaseNoMoreCommentsHandler(CaseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        com.tordalia.tordalia.utils.ToastUtils.getToast(activity, "没有更多评论了").show();
    }
}
