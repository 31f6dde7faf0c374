/*
 * Opens a detail screen for one recommendation list, identified by the int extra "listId". It asks
 * RequestManager to load that list with a RecomListDetailCallback bound to this activity. onCreate
 * sets the title and back handlers, reads and logs the id with the "thumbnail" extra, then starts
 * the load. It then wires the inherited errorImage so a tap repeats the same request. Back clicks
 * finish the activity unless UIUtils.isFastClick flags them.
 */
package com.tordalia.tordalia.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.bean.RecLastestPeopleBean;
import com.tordalia.tordalia.net.RequestManager;
import com.tordalia.tordalia.utils.FileUtils;
import com.tordalia.tordalia.utils.UIUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import java.util.List;

public class RecomListDatailActivity extends BaseActivity implements
		View.OnClickListener {

	int listId;
	@ViewInject(R.id.rec_web_view)
	BridgeWebView webView;
	@ViewInject(R.id.back_icon)
	ImageView backIcon;
	@ViewInject(R.id.left_text)
	TextView titleText;
	@ViewInject(R.id.back_layout)
	RelativeLayout backLayout;
	List<RecLastestPeopleBean> people;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View insertView = View.inflate(this,
				R.layout.activity_rec_lastest_detail, null);
		setContentView(insertView);
		initToLoad(insertView);
		ViewUtils.inject(this);
		context = this;
		initViews();
		// A missing extra gives -1, which is passed to the request unchanged.
		listId = getIntent().getIntExtra("listId", -1);
		Log.i("RecomListDatailActivity", "listId===" + listId);
		Log.i("RecomListDatailActivity",
				"thumbnail===" + getIntent().getStringExtra("thumbnail"));
		loadList(listId);
		initRefresh();
	}

	private void initViews() {
		showContent(0, true, "no_exist_transparency");
		backIcon.setImageResource(R.drawable.back_icon);
		backIcon.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		titleText.setText("详情");
	}

	@Override
	public void onClick(View v) {
		if (!UIUtils.isFastClick()) {
			switch (v.getId()) {
			case R.id.back_icon:
			case R.id.back_layout:
				this.finish();
				break;
			}
		}
	}

	public String readAssetFile(String name) {
		return FileUtils.getFromAssets(this, name);
	}

	private void loadList(int listId) {
		RecomListDetailCallback response = new RecomListDetailCallback(this);
		RequestManager.getInstance().loadRecomListDetail(this,response, listId);
	}
	
	public void initRefresh() {
		// The retry reads the listId field, so it always reloads the id taken from the intent.
		errorImage.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				loadList(listId);
			}
			
		});
	}

}
