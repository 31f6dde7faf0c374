package com.tordalia.tordalia.activity;

import android.util.Log;

import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 页面对“刷新评论”的应答
 */
class CaseRefreshCommentCallback implements CallBackFunction {

    private final CaseDetailActivity activity;

    CaseRefreshCommentCallback(CaseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallBack(String data) {
        Log.i("CaseDetailActivi", "CaseRefreshCommentCallback: " + data);
    }
}
