package com.tordalia.tordalia.activity;

import android.util.Log;

/**
 * 页面对“跳到评论”的应答
 */
class JumpToCommentsCallback implements com.github.lzyzsd.jsbridge.g {

    private final NewsDetailActivity activity;

    JumpToCommentsCallback(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String data) {
        Log.i("NewsDetailActivity", "JumpToCommentsCallback: " + data);
    }
}
