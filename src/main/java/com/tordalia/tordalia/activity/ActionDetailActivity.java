/*
 * Shows the web page whose address arrives in the "url" extra, inside a JavaScript-enabled
 * BridgeWebView with a back button in the title bar. onCreate binds the views and initViews reads
 * the address. initWebView then configures the view, installs a DetailWebViewClient built with
 * this activity, and loads the page.
 */
package com.tordalia.tordalia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.utils.UIUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class ActionDetailActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.webview_action_detail)
    BridgeWebView webView;
    @ViewInject(R.id.action_detail_loading_image)
    ImageView loadingView;
    @ViewInject(R.id.title_back_layout)
    RelativeLayout backLayout;
    @ViewInject(R.id.fragment_title_back)
    ImageView backIcon;
    @ViewInject(R.id.fragment_title)
    TextView titleView;

    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.activity_action_detail, null);
        setContentView(view);
        initToLoad(view);
        // Must precede initViews, which uses the injected fields.
        ViewUtils.inject(this);
        initViews();
    }

    private void initViews() {
        backIcon.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        backIcon.setImageResource(R.mipmap.ic_back);
        titleView.setText("活动详情");
        loadingView.setVisibility(View.VISIBLE);
        // Read here, before initWebView, because loadUrl uses this field; getStringExtra returns
        // null when the extra is absent.
        url = getIntent().getStringExtra("url");
        initWebView();
    }

    private void initWebView() {
        android.webkit.WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        // A wide viewport lets the page's viewport meta tag set the layout width, and the built-in
        // zoom controls allow pinch zoom.
        settings.setUseWideViewPort(true);
        showContent(0, true, "no_exist_transparency");
        webView.setWebViewClient(new DetailWebViewClient(this));
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        if (UIUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.title_back_layout:
            case R.id.fragment_title_back:
                this.finish();
                break;
        }
    }
}
