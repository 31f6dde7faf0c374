/*
 * Second-level category screen. It reads the starting category id from the "cate_id" extra. When
 * switchCategory is called through CategoryListCallback, it requests the first page of ten tasks
 * for that category and leaves the reply to CategoryTasksCallback. Loaded children are forwarded
 * to whatever ChildrenCallback was registered through setListener.
 */
package com.tordalia.tordalia.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.bean.DcFeverChildrenBean;
import com.tordalia.tordalia.fragment.CategoryListCallback;
import com.tordalia.tordalia.utils.NetWorkUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

import java.util.List;

/**
 * 列表分类
 * 二级分类
 */

public class ListClass extends FragmentActivity implements CategoryListCallback {

	//返回按钮
	@ViewInject(R.id.click_back_image)
	ImageView backIcon;

	//头部
	@ViewInject(R.id.head_back_view)
	RelativeLayout backLayout;

	@ViewInject(R.id.title_tv)
	TextView titleText;

	//布局
	@ViewInject(R.id.category_layout)
	LinearLayout categoryLayout;

	/**分类Id*/
	public int cateId;

	/**回调*/
	ChildrenCallback callback;

	/**
	 * This must be called before onChildrenLoaded fires, because onChildrenLoaded calls the
	 * callback without a null check.
	 */
	public void setListener(ChildrenCallback callback){
		this.callback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_class);
		ViewUtils.inject(this);
		initViews();
		readCateId();
		bindCategoryClick();
	}

	public void readCateId(){
		Intent intent = getIntent();
		// The id defaults to 0 when the extra is absent.
		cateId = intent.getIntExtra("cate_id", 0);
	}

	public void bindCategoryClick(){
		categoryLayout.setOnClickListener(new CategoryClickListener(this));
	}

	//初始控件
	void initViews(){
		backIcon.setImageResource(R.mipmap.return_);
		titleText.setText("有单分类");
		titleText.setTextColor(Color.WHITE);
		backLayout.setOnClickListener(new CategoryBackLayoutListener(this));
		backIcon.setOnClickListener(new CategoryBackIconListener(this));
	}

	@Override
	public void switchCategory(int position) {
		// The position is used directly as the id, so position 3 requests
		// cateId=3&p=0&pagesize=10.
		cateId = position;
		NetWorkUtils.getInstance().get("http://203.0.113.10:3001/weike/missionlist?cateId=" + cateId + "&p=0&pagesize=10", new CategoryTasksCallback(this), this);
	}

	@Override
	public void onChildrenLoaded(List<DcFeverChildrenBean> been) {
		callback.onChildrenLoaded(been);
	}
}
