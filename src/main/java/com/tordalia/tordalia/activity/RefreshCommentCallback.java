package com.tordalia.tordalia.activity;

import android.util.Log;

/**
 * 页面对“刷新评论”的应答
 */
class RefreshCommentCallback implements com.github.lzyzsd.jsbridge.g {

    private final NewsDetailActivity activity;

    RefreshCommentCallback(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String data) {
        Log.i("NewsDetailActivity", "RefreshCommentCallback: " + data);
    }
}
