/*
 * Shows the web page whose address arrives in the intent extra "url", in a BridgeWebView with
 * JavaScript and zoom enabled. The base class loading overlay is shown before loading starts and
 * hidden when a page finishes. Back taps on either control close the activity.
 */
package com.tordalia.tordalia.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.utils.UIUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class HRWebActivity extends BaseActivity implements View.OnClickListener{

    @ViewInject(R.id.hr_web_web_view)
    BridgeWebView webView;
    @ViewInject(R.id.back_icon)
    ImageView backIcon;
    @ViewInject(R.id.back_layout)
    RelativeLayout backLayout;
    @ViewInject(R.id.right_icon)
    ImageView rightIcon;

    String url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View view = View.inflate(this,R.layout.almost_all_activity,null);
        setContentView(view);
        // The inflated root is passed to the base class before the xUtils injection, and the
        // overlay is used later in setupWebView.
        initToLoad(view);
        ViewUtils.inject(this);
        initView();
    }

    private void initView() {
        backIcon.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        backIcon.setImageResource(R.drawable.icon_back);
        // Made visible here, but this activity attaches no click listener to it.
        rightIcon.setVisibility(View.VISIBLE);


        // Null when the caller supplied no "url" extra.
        url=getIntent().getStringExtra("url");


        setupWebView();
    }

    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);

        // The overlay is shown before the client is installed and the load starts, so it covers
        // the page until onPageFinished.
        showContent(0,true,"no_exist_transparency");
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished also fires for later navigations inside the web view, so the
                // overlay may be hidden more than once.
                hideAllLayouts();
                super.onPageFinished(view, url);
            }
        });
        webView.loadUrl(url);
    }


    @Override
    public void onClick(View v) {
        if(UIUtils.isFastClick())return;
        switch (v.getId())
        {
            case R.id.back_layout:
            case R.id.back_icon:
                finish();
                break;

        }
    }
}
