/*
 * Opens a URL from the "URL" extra in a JsBridge web view, with the "TITLE" extra as the header
 * text. A loading overlay covers the page until onPageLoaded hides it. A page-side handler named
 * "onPageLoaded" and a PageWebViewClient are registered, each given this activity. Both back views
 * leave for the home target through ActivityUiHelper.
 */
package com.tordalia.tordalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.helper.ActivityUiHelper;
import com.tordalia.tordalia.helper.HomeTargetProvider;
import com.tordalia.tordalia.utils.UIUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * Js通信
 */
public class JsBridgeWebviewActivity extends BaseActivity implements View.OnClickListener {

	private BridgeWebView webView;
	private String url = "";
	private String title="";
	@ViewInject(R.id.title_tv)
	TextView titleText;

	@ViewInject(R.id.click_back_image)
	ImageView backIcon;

	@ViewInject(R.id.head_back_view)
	RelativeLayout backLayout;
	private View contentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		contentView = View.inflate(this,R.layout.jsbridge_webview, null);
		setContentView(contentView);
		initToLoad(contentView);
		// findViewById works before injection because setContentView has already run.
		webView = (BridgeWebView) findViewById(R.id.webView);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		Intent intent = getIntent();
		url = intent.getStringExtra("URL");
		title = intent.getStringExtra("TITLE");
		// A missing title becomes an empty string, so the header is blank rather than null.
		if (title==null) title="";
		Log.d("JsBridgeWebviewActivity","webview load url "+url);
		// The overlay is shown before loadUrl so the page loads underneath it.
		showContent(0,true,"no_exist_transparency");
		webView.loadUrl(url);
		settings.setUseWideViewPort(true);
		webView.registerHandler("onPageLoaded", new PageLoadedHandler(this));
		webView.setWebViewClient(new PageWebViewClient(this));
		// titleText and the back views are usable only after this inject call, which is why they
		// are set up below it.
		ViewUtils.inject(this);
		titleText.setText(title);

		backIcon.setImageResource(R.mipmap.return_);
		backIcon.setOnClickListener(this);
		backLayout.setOnClickListener(this);
	}

	/**
	 * 页面加载完成后隐藏加载布局
	 */
	final void onPageLoaded(){
		// This removes every layout BaseActivity manages, including the overlay shown in onCreate.
		hideAllLayouts();
	}

	@Override
	public void onClick(View v) {
		if (!UIUtils.isFastClick()) {
			switch(v.getId()){
				case R.id.click_back_image:
				case R.id.head_back_view:
					exitToHome();
					break;
			}
		}
	}

	/**
	 * 跳转到首页
	 */
	public void exitToHome(){
		// Back navigation does not simply finish this activity; it jumps to the target that
		// HomeTargetProvider supplies.
		ActivityUiHelper.jumpTo(this,true, HomeTargetProvider.getHomeTarget());
	}
}
