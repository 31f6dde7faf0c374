package com.tordalia.tordalia.activity;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 页面的 loadUrl：在新页面中打开网址（data）
 */
class LoadUrlHandler implements BridgeHandler {

    private final NewsDetailActivity activity;

    LoadUrlHandler(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        activity.startActivity(new android.content.Intent(activity, NewsDetailWeb.class).putExtra("url", data));
    }
}
