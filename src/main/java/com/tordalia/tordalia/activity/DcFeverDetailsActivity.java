/*
 * Lists supply-and-demand items for the category id passed in as cate_Id, paging through a remote
 * mission list ten items at a time. XListView's pull-to-refresh and pull-to-load-more call
 * onRefresh and onLoadMore, which share the loading flag so a second pull is dropped while one is
 * pending. loadData builds the query from buildParams and hands the reply to DcFeverListCallback
 * together with the shared progress mask. onLoadComplete clears the flag and stops both list
 * indicators, and showEmptyView and hideEmptyView toggle a retry panel that restarts from page 0.
 */
package com.tordalia.tordalia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.adapter.DcFeverDetailsAdapter;
import com.tordalia.tordalia.bean.DcFeverDetailsItemBean;
import com.tordalia.tordalia.ui.XListView;
import com.tordalia.tordalia.ui.XListViewListener;
import com.tordalia.tordalia.utils.CircularProgressMask;
import com.tordalia.tordalia.utils.NetWorkUtils;
import com.tordalia.tordalia.utils.UIUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @说明  供需详情页
 */
public class DcFeverDetailsActivity extends Activity implements View.OnClickListener,XListViewListener {

	@ViewInject(R.id.back_rl)
	RelativeLayout backLayout;
	
	@ViewInject(R.id.back_image_view)
	ImageView backImage;
	
	@ViewInject(R.id.title_tv)
	TextView titleText;
	
	@ViewInject(R.id.dc_fever_details_listView)
	XListView listView;
	
	@ViewInject(R.id.empty_rl)
	View emptyView;
	
	@ViewInject(R.id.empty_retry_tv)
	TextView retryText;
	
	String cateId;
	DcFeverDetailsAdapter adapter;
	List<DcFeverDetailsItemBean> items;
	/**
	 * Zero-based page sent as p; refresh and retry reset it to 0, and onLoadMore sends it as it
	 * stands.
	 */
	int page;
	
	/**
	 * Set by onRefresh and onLoadMore and cleared only in onLoadComplete; while it is true,
	 * further pull gestures are ignored.
	 */
	boolean loading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dc_fever_details);
		ViewUtils.inject(this);
		cateId = getIntent().getStringExtra("cate_Id");
		initView();
		initList();
		page = 0;
		// The first load goes straight to loadData without setting the loading flag.
		loadData(true);
		initListener();
	}
	
	void initView(){
		backLayout.setOnClickListener(this);
		backImage.setImageResource(R.drawable.toffywhite_topnageshow01);
		titleText.setText("LOGO");
		
		backImage.setOnClickListener(this);
	}
	
	void initListener(){
		listView.setOnItemClickListener(new DcFeverItemClickListener(this));
	}
	
	void initList(){
		adapter = new DcFeverDetailsAdapter();
		adapter.setContext(this);
		items = new ArrayList<DcFeverDetailsItemBean>();
		adapter.setItems(items);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
	}

	@Override
	public void onClick(View v) {
		if(!UIUtils.isFastClick()){
			switch(v.getId()){
				case R.id.back_rl:
				case R.id.back_image_view:
					finish();
					break;
				
				case R.id.empty_retry_tv:
					page = 0;
					loadData(true);
					break;
				default:
					break;
			}
		}
	}
	
	/**
	 * 参数
	 * @return
	 */
	public Map<String, Object> buildParams() {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("cateId", cateId);
		param.put("p", page);
		// pagesize is fixed at 10 for every request.
		param.put("pagesize", 10);
		return param;
	}

	@Override
	public void onRefresh() {
		if (!loading) { // 防止重复
			loading = true;
			page = 0;
			loadData(true);
		}
	}

	@Override
	public void onLoadMore() {
		if (!loading) { // 防止重复
			loading = true;
			loadData(false);
		}
	}
	
	/**
	 * Has to be called after each pull-triggered request finishes, or the loading flag stays set
	 * and every later pull is ignored.
	 */
	final void onLoadComplete() {
		loading = false;
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}
	
	public void loadData(boolean refresh){
		final CircularProgressMask mask = CircularProgressMask.getInstance();
		// The blocking progress dialog is shown only when page is 0, so first loads, refreshes and
		// retries show it and other pages do not.
		if(page==0){
			mask.dialogBox(this);
		}
		Map<String, Object> params = buildParams();
		DcFeverListCallback callback = new DcFeverListCallback(this, mask);
		NetWorkUtils.getInstance().get("http://203.0.113.10:3001/weike/missionlist", params, callback, this);
	}
	
	public void showEmptyView(){
		if(emptyView.getVisibility()==View.GONE){
			emptyView.setVisibility(View.VISIBLE);
			// The retry listener is attached only while the panel is visible and removed when it
			// hides, so the hidden retry view ignores clicks.
			retryText.setOnClickListener(this);
		}
	}
	
	public void hideEmptyView(){
		if(emptyView.getVisibility()==View.VISIBLE){
			emptyView.setVisibility(View.GONE);
			retryText.setOnClickListener(null);
		}
	}
	
	public void decreasePage(){
		// Stops at zero: from 1 it becomes 0, from 0 it stays 0.
		if(page>=1){
			page--;
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// The mask is a shared singleton, so it is closed when this screen stops to keep its
		// dialog from outliving the screen.
		final CircularProgressMask mask = CircularProgressMask.getInstance();
		if(mask.isDialog()){
			mask.closeDialog();
		}
	}

}
