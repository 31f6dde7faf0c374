package com.tordalia.tordalia.activity;

import android.util.Log;

/**
 * 页面对“中号字体”的应答
 */
class FontMidCallback implements com.github.lzyzsd.jsbridge.g {

    private final NewsDetailActivity activity;

    FontMidCallback(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String data) {
        Log.i("NewsDetailActivity", "FontMidCallback: " + data);
    }
}
