/*
 * Displays one image, named by the "detail" intent extra, in a BridgeWebView by filling a Mustache
 * template from the assets. onCreate stores the extra in imageUrl, sets up the title and click
 * handlers, then calls loadImage. The refresh button calls loadImage again with the same stored
 * value. loadImage configures the WebView and renders html/show_image.mustache with the image
 * under the key "image". It also registers an "onImageLoaded" bridge handler, which hides the
 * loading layouts through onImageLoad.
 */
package com.tordalia.tordalia.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.utils.FileUtils;
import com.tordalia.tordalia.utils.UIUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;
import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.Template;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.util.HashMap;
import java.util.Map;

public class RecomGridDetailActivity extends BaseActivity implements
		View.OnClickListener {

	String imageUrl;
	@ViewInject(R.id.web_view)
	BridgeWebView webView;
	@ViewInject(R.id.back_icon)
	ImageView backIcon;
	@ViewInject(R.id.left_text)
	TextView titleText;
	@ViewInject(R.id.back_layout)
	RelativeLayout backLayout;
	@ViewInject(R.id.refresh_button)
	ImageView refreshButton;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View insertView = View.inflate(this,
				R.layout.activity_recom_grid_detail, null);
		setContentView(insertView);
		initToLoad(insertView);
		ViewUtils.inject(this);
		context = this;
		// loadImage calls endsWith on this value, so the intent must carry a non-null "detail"
		// string.
		imageUrl = getIntent().getStringExtra("detail");
		initViews();
		loadImage(imageUrl);
	}

	private void initViews() {
		
		showContent(0,true,"no_exist_transparency");
		backIcon.setImageResource(R.drawable.back_icon);
		backIcon.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		titleText.setText("详情");
	}

	private void loadImage(String image) {
		WebSettings webSetting = webView.getSettings();
		// JavaScript must be on for the page to reach the bridge handler registered below.
		webSetting.setJavaScriptEnabled(true);
		webSetting.setAllowFileAccess(true);
		webSetting.setBuiltInZoomControls(true);
		webSetting.setUseWideViewPort(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				Log.i("RecomGridDetailActivity", "onPageFinished url:" + url);
			}
		});
		String templateString = readAssetFile("html/show_image.mustache");
		Template template = Mustache.compiler().compile(templateString);
		Map<String, String> data = new HashMap<String, String>();
		data.put("image", image);
		String html = template.execute(data);
		
		// The suffix test is exact and case-sensitive. "a.jpg" gets the rendered HTML, while
		// "a.jpeg" and "A.JPG" do not. The asset base URL lets relative references in the template
		// resolve to files under assets/html.
		if(image.endsWith("png") || image.endsWith("jpg")){
			webView.loadDataWithBaseURL("file:///android_asset/html/", html,
					"text/html", "utf-8", null);
        }else{
        	webView.loadUrl("");
        }

		// The payload and the callback function are ignored; any call only triggers onImageLoad.
		webView.registerHandler("onImageLoaded", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				onImageLoad();
			}
		});

	}

	final void onImageLoad() {
		Log.i("RecomGridDetailActivity", "onImageLoad");
		hideAllLayouts();
	}

	public String readAssetFile(String name) {
		return FileUtils.getFromAssets(this, name);
	}

	@Override
	public void onClick(View v) {
		if(!UIUtils.isFastClick()){
			switch (v.getId()) {
			case R.id.back_icon:
			case R.id.back_layout:
				this.finish();
				break;
			case R.id.refresh_button:
				// Refresh repeats the whole setup: settings, client, template rendering and
				// handler registration.
				loadImage(imageUrl);
				break;
			}
		}
	}

}
