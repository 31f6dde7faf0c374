/*
 * Runs the password reset steps as pages of a NoScrollViewPager filled by ResetPwdAdapter. The
 * back icon returns from page 1 to page 0 and finishes the activity on any other page. It ignores
 * clicks that UIUtils.isFastClick flags.
 */
package com.tordalia.tordalia.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.adapter.ResetPwdAdapter;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.ui.NoScrollViewPager;
import com.tordalia.tordalia.utils.UIUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

public class ResetPassword extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.back_icon)
	ImageView backIcon;
	@ViewInject(R.id.left_text)
	TextView titleText;
	@ViewInject(R.id.reset_pager)
	public NoScrollViewPager pager;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection needs the content view in place, and initViews needs the injected fields.
		setContentView(R.layout.activity_reset_password);
		ViewUtils.inject(this);
		context = this;
		initViews();
	}

	private void initViews() {
		backIcon.setImageResource(R.drawable.back_icon);
		backIcon.setOnClickListener(this);
		titleText.setText("重新设置");
		
		setupPager();
	}
	
	private void setupPager() {
		ResetPwdAdapter adapter = new ResetPwdAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);

		backIcon.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (!UIUtils.isFastClick()) {
			switch (v.getId()) {
			case R.id.back_icon:
				// With pages 0 and 1, back from page 1 shows page 0, and back from page 0 closes
				// the screen.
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
