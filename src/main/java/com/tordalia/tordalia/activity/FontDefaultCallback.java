package com.tordalia.tordalia.activity;

import android.util.Log;

/**
 * 页面对“默认（中号）字体”的应答
 */
class FontDefaultCallback implements com.github.lzyzsd.jsbridge.g {

    private final NewsDetailActivity activity;

    FontDefaultCallback(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String data) {
        Log.i("NewsDetailActivity", "FontDefaultCallback: " + data);
    }
}
