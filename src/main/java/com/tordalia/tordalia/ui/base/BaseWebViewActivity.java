/*
 * Sets up the WebView found as R.id.web_view when initViews runs: JavaScript is on, link
 * navigation loads inside the same WebView, and each page title received is copied to mTitleBar
 * when one exists. Back steps through the page history before leaving, and the WebView is
 * destroyed before the activity's own teardown. The launching intent is cached in mIntent for
 * subclasses.
 */
package com.tordalia.tordalia.ui.base;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tordalia.tordalia.R;

/**
 * 网页 Activity 的基类:布局里的 R.id.web_view 是 WebView,开启 JavaScript,页面跳转留在本页,
 * 网页标题显示在标题栏上
 */
public abstract class BaseWebViewActivity extends BaseActivity {
    protected WebView mWebView;
    protected Intent mIntent;

    @Override
    protected void initViews() {
        mIntent = getIntent();
        mWebView = (WebView) findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation inside this WebView
                // rather than handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (mTitleBar != null) {
                    mTitleBar.setTitleText(title);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void onMyClick(View v) {

    }

    /**
     * 网页有历史时返回上一页,否则关闭页面
     */
    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // mWebView is only assigned in initViews, so it can still be null here.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
