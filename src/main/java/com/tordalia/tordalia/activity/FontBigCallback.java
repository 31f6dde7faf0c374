package com.tordalia.tordalia.activity;

import android.util.Log;

/**
 * 页面对“大号字体”的应答
 */
class FontBigCallback implements com.github.lzyzsd.jsbridge.g {

    private final NewsDetailActivity activity;

    FontBigCallback(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String data) {
        Log.i("NewsDetailActivity", "FontBigCallback: " + data);
    }
}
