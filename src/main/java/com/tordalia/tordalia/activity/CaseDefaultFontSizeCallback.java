package com.tordalia.tordalia.activity;

import android.util.Log;

import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 页面对“默认（中号）字体”的应答
 */
class CaseDefaultFontSizeCallback implements CallBackFunction {

    private final CaseDetailActivity activity;

    CaseDefaultFontSizeCallback(CaseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallBack(String data) {
        Log.i("CaseDetailActivi", "CaseDefaultFontSizeCallback: " + data);
    }
}
