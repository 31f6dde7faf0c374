package com.tordalia.tordalia.activity;

import android.util.Log;

import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 页面对“跳到评论”的应答
 */
class CaseJumpToCommentsCallback implements CallBackFunction {

    private final CaseDetailActivity activity;

    CaseJumpToCommentsCallback(CaseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallBack(String data) {
        Log.i("CaseDetailActivi", "CaseJumpToCommentsCallback: " + data);
    }
}
