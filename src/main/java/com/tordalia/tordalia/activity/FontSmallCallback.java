package com.tordalia.tordalia.activity;

import android.util.Log;

/**
 * 页面对“小号字体”的应答
 */
class FontSmallCallback implements com.github.lzyzsd.jsbridge.g {

    private final NewsDetailActivity activity;

    FontSmallCallback(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String data) {
        Log.i("NewsDetailActivity", "FontSmallCallback: " + data);
    }
}
