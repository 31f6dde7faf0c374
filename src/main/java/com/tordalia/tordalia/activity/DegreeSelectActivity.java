/*
 * Lets the user pick a degree from a fixed list read from the degree_data.json asset, while
 * carrying along the ResumeBean received as resume_bean. onCreate fills the list through a
 * CityAdapter and attaches DegreeItemClickListener for taps. jumpToEducation passes the same
 * resume bean through ResumeSkipUtils to the educational background screen.
 */
package com.tordalia.tordalia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.adapter.CityAdapter;
import com.tordalia.tordalia.bean.ResumeBean;
import com.tordalia.tordalia.utils.AssetsUtils;
import com.tordalia.tordalia.utils.ResumeSkipUtils;
import com.tordalia.tordalia.utils.UIUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 学位选择
 */
public class DegreeSelectActivity extends Activity implements View.OnClickListener{
	
	@ViewInject(R.id.back_rl)
	RelativeLayout backLayout;
	@ViewInject(R.id.back_image_view)
	ImageView backImage;
	@ViewInject(R.id.title_tv)
	TextView titleText;
	
	@ViewInject(R.id.degree_lv)
	ListView listView;
	
	/**
	 * Taken from the intent in loadResume and only passed on by jumpToEducation; nothing here
	 * edits it.
	 */
	ResumeBean resumeBean;
	CityAdapter adapter;
	List<String> items;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_degree_select);
		ViewUtils.inject(this);
		loadResume();
		initView();
		// initList must precede loadItems, since setItems notifies the adapter that initList
		// creates.
		initList();
		loadItems();
		initListener();
	}
	
	public void loadResume(){
		resumeBean = getIntent().getParcelableExtra("resume_bean");
	}
	
	void initView(){
		backImage.setImageResource(R.drawable.toffywhite_topnageshow01);
		backImage.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		titleText.setText("种类");
	}
	
	void initList(){
		adapter = new CityAdapter();
		adapter.setContext(this);
		items = new ArrayList<String>();
		adapter.setItems(items);
		listView.setAdapter(adapter);
	}

	public void setItems(List<String> items){
		this.items = items;
		adapter.setItems(this.items);
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onClick(View v) {
		if(!UIUtils.isFastClick()){
			switch(v.getId()){
			case R.id.back_rl:
			case R.id.back_image_view:
				finish();
				break;
			default:
				break;
			}
		}
	}
	
	public void loadItems(){
		String data = ""+AssetsUtils.getAssetsUtils().getData(this,"degree_data.json");
		// The parsed JSON array replaces items, and setItems then points the adapter at the new
		// list.
		items = (List) JSON.parse(data);
		setItems(items);
	}
	
	public void onDegreeSelected(String position){
	}
	
	public void initListener(){
		// Row taps go to DegreeItemClickListener, which receives this activity.
		listView.setOnItemClickListener(new DegreeItemClickListener(this));
	}
	
	public void jumpToEducation(){
		ResumeSkipUtils skipUtils = ResumeSkipUtils.getResumeSkipUtils();
		// Forwards the resume bean received in the intent unchanged.
		skipUtils.jumpEducationalBackgroundActivity(this, resumeBean);
	}
	
}
