package com.tordalia.tordalia.activity;

import android.util.Log;

import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 页面对“小号字体”的应答
 */
class CaseSmallFontSizeCallback implements CallBackFunction {

    private final CaseDetailActivity activity;

    CaseSmallFontSizeCallback(CaseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallBack(String data) {
        Log.i("CaseDetailActivi", "CaseSmallFontSizeCallback: " + data);
    }
}
