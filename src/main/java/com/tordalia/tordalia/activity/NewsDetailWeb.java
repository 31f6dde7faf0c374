/*
 * Opens the web page named by the "url" extra in a bridge web view, with the base class's overlay
 * shown while it loads. onCreate inflates the layout, hands it to initToLoad, injects the views,
 * then reads the URL and configures and loads the web view; the back icon and its surrounding
 * layout both finish the activity.
 */
package com.tordalia.tordalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.utils.UIUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class NewsDetailWeb extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.iv_detail_back)
    ImageView backButton;
    @ViewInject(R.id.back_layout)
    RelativeLayout backLayout;
    @ViewInject(R.id.bridgeWebView)
    BridgeWebView webView;
    @ViewInject(R.id.error_tip_image)
    ImageView loadingView;

    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.activity_detail_web, null);
        setContentView(view);
        initToLoad(view);
        ViewUtils.inject(this);
        initViews();
    }

    private void initViews() {
        backButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        backButton.setImageResource(R.drawable.ad_back_selector);
        loadingView.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        // Stays null when the extra is missing.
        url = intent.getStringExtra("url");

        initWebView();
    }

    @Override
    public void onClick(View v) {
        if (!UIUtils.isFastClick()) {
            switch (v.getId()) {
                // Falls through, so the icon and its layout both finish the activity.
                case R.id.iv_detail_back:

                case R.id.back_layout:
                    finish();
                    break;
            }
        }
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {

        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true); // 设置此属性，可任意比例缩放。大视图模式

        // The overlay goes up before the page load starts.
        showContent(0, true, "no_exist_transparency");

        // The client is built with this activity.
        webView.setWebViewClient(new WebViewClientImpl(this));

        webView.loadUrl(url);

    }
}
