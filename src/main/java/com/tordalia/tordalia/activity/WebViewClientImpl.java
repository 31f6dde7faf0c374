/*
 * Bridge client for NewsDetailWeb's web view that hides the loading overlays once a page has
 * loaded.
 */
package com.tordalia.tordalia.activity;

import android.view.View;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

/**
 * NewsDetailWeb 的网页客户端：页面加载完成后隐藏加载中的图片和状态层。
 */
class WebViewClientImpl extends BridgeWebViewClient {

    private final NewsDetailWeb activity;

    WebViewClientImpl(NewsDetailWeb activity) {
        super(activity.webView);
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The bridge client's own page-finished handling runs first, before the activity's views
        // change.
        super.onPageFinished(view, url);
        activity.loadingView.setVisibility(View.GONE);
        activity.hideAllLayouts();
    }
}
