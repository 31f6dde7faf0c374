package com.tordalia.tordalia.activity;

import android.util.Log;

import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 页面对“中号字体”的应答
 */
class CaseMidFontSizeCallback implements CallBackFunction {

    private final CaseDetailActivity activity;

    CaseMidFontSizeCallback(CaseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallBack(String data) {
        Log.i("CaseDetailActivi", "CaseMidFontSizeCallback: " + data);
    }
}
