/*
 * Hides all loading layouts of the resume screen whenever a page in this WebView finishes loading.
 */
package com.tordalia.tordalia.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tordalia.tordalia.bean.HRDetailsBean;

/**
 * 简历介绍页：载完后收起加载层
 */
class HRIntroWebViewClient extends WebViewClient {
    private final HRDetails activity;

    HRIntroWebViewClient(HRDetails activity, HRDetailsBean item) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.hideAllLayouts();
    }
}
