package com.tordalia.tordalia.activity;

import android.util.Log;

import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 页面对“大号字体”的应答
 */
class CaseBigFontSizeCallback implements CallBackFunction {

    private final CaseDetailActivity activity;

    CaseBigFontSizeCallback(CaseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallBack(String data) {
        Log.i("CaseDetailActivi", "CaseBigFontSizeCallback: " + data);
    }
}
