/*
 * Hosts the registration steps as pages of a NoScrollViewPager filled by RegisterAdapter. Pages
 * advance only through nextPage. The back controls step from page 1 to page 0, or otherwise finish
 * the activity.
 */
package com.tordalia.tordalia.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.adapter.RegisterAdapter;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.ui.NoScrollViewPager;
import com.tordalia.tordalia.utils.UIUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.pager)
	public NoScrollViewPager pager;
	@ViewInject(R.id.back_icon)
	ImageView backIcon;
	@ViewInject(R.id.back_layout)
	RelativeLayout backLayout;
	@ViewInject(R.id.left_text)
	TextView titleText;
	@ViewInject(R.id.right_img)
	ImageView rightIcon;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.old_activity_register);
		ViewUtils.inject(this);
		context = this;
		initViews();
	}

	private void initViews() {
		backIcon.setImageResource(R.drawable.back_icon);
		backLayout.setOnClickListener(this);
		titleText.setText("注册");
		rightIcon.setVisibility(View.GONE);
		setupPager();
		setBackListener();
	}

	public void setBackListener() {
		backIcon.setOnClickListener(this);
	}

	public void setupPager() {
		RegisterAdapter adapter = new RegisterAdapter(
				getSupportFragmentManager());
		pager.setAdapter(adapter);

		backIcon.setOnClickListener(this);
	}

	/** 下一步：手机号页之后是验证码和密码页 */
	public void nextPage() {
		// With two pages, a call on page 0 moves to page 1, and a call on page 1 does nothing
		// because 1 is not below 1. The adapter is set in setupPager, so this must run after
		// onCreate.
		if (pager.getCurrentItem() < pager.getAdapter().getCount() - 1)
			pager.setCurrentItem(pager.getCurrentItem() + 1);
	}

	@Override
	public void onClick(View v) {
		if (!UIUtils.isFastClick()) {
			switch (v.getId()) {
			case R.id.back_layout:
			case R.id.back_icon:
				// Only page 1 steps back; page 0 or any later page finishes the activity.
				if (pager.getCurrentItem() == 1) {
					pager.setCurrentItem(0);
				} else {
					finish();
				}
				break;
			}
		}
	}

}
