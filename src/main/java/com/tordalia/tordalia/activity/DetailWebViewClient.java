/*
 * When the event detail page finishes loading, hides the loading view and every other overlay
 * layout of the activity, leaving the web content shown.
 */
package com.tordalia.tordalia.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 活动详情页面加载完成时收起加载中
 */
class DetailWebViewClient extends WebViewClient {

    private final ActionDetailActivity activity;

    DetailWebViewClient(ActionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.loadingView.setVisibility(View.GONE);
        activity.hideAllLayouts();
    }
}
