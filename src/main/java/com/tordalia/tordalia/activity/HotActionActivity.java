/*
 * Opens the web page named by the intent extra "hot_action_url" in a BridgeWebView with JavaScript
 * and zoom enabled. The base class loading overlay covers the page until a page finishes loading.
 * Back taps close the activity, and the right icon is only made visible.
 */
package com.tordalia.tordalia.activity;

import android.os.Bundle;
import android.util.Log;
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

public class HotActionActivity extends BaseActivity implements View.OnClickListener{

    //ActionBar
    @ViewInject(R.id.back_layout)
    RelativeLayout backLayout;
    @ViewInject(R.id.back_icon)
    ImageView backIcon;
    @ViewInject(R.id.right_icon)
    ImageView rightIcon;

    @ViewInject(R.id.hot_action_web_view)
    BridgeWebView webView;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final View view=View.inflate(this,R.layout.activity_hot_action,null);
        // The inflated view goes to the base class before it becomes the content view, so the
        // overlay exists before loadPage calls showContent.
        initToLoad(view);
        setContentView(view);
        ViewUtils.inject(this);
        initView();

    }

    private void initView() {
        rightIcon.setVisibility(View.VISIBLE);
        backIcon.setOnClickListener(this);
        backIcon.setImageResource(R.drawable.icon_back);
        backLayout.setOnClickListener(this);

        // Null when the extra is missing; the value is logged and then passed unchanged to
        // loadUrl.
        String url = getIntent().getStringExtra("hot_action_url");

        Log.i("HotActionActivity","url==="+url);
        loadPage(url);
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

    private void loadPage(String url){
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);

        // Shown before the load starts; the client below hides it when a page finishes.
        showContent(0,true,"no_exist_transparency");
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished also fires for later navigations inside the web view, so the
                // overlay may be hidden again.
                hideAllLayouts();
                super.onPageFinished(view, url);
            }
        });
        webView.loadUrl(url);
    }


}
