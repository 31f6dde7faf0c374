/*
 * Lets the user edit a display name. The "name" extra fills the field unless it is null, empty or
 * "null". Confirming stores a non-empty name in preferences and finishes; back or overlay taps
 * finish without saving.
 */
package com.tordalia.tordalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.utils.SharePreferenceUtils;
import com.tordalia.tordalia.utils.UIUtils;

public class ChangeName extends BaseActivity  implements View.OnClickListener {

	@ViewInject(R.id.overlay)
	RelativeLayout container;
	
	@ViewInject(R.id.close_overlay)
	ImageView backButton;
	
	@ViewInject(R.id.title)
	TextView titleView;
	
	@ViewInject(R.id.title_right_image)
	ImageView confirmButton;
	
	@ViewInject(R.id.name)
	EditText nameInput;
	
	String currentName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_name_2);
		ViewUtils.inject(this);
		Intent intent = getIntent();
		currentName = intent.getStringExtra("name");
		// The literal string "null" is treated the same as no name.
		if (currentName != null && !currentName.equals("") && !currentName.equals("null")) {
			nameInput.setText(currentName);
		}
		
		initViews();
	}
	
	private void initViews() {
		titleView.setText("更改名字");
		backButton.setImageResource(R.drawable.back);
		confirmButton.setImageResource(R.mipmap.upgrade_confirm);
		backButton.setOnClickListener(this);
		container.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}
	
	

	@Override
	public void onClick(View v) {
		// Rapid repeat taps are ignored, so confirm cannot save twice.
		if (!UIUtils.isFastClick()) {
			switch (v.getId()) {
				case R.id.close_overlay:
				case R.id.overlay:
					finish();
					break;
				case R.id.title_right_image:
					String name = nameInput.getText().toString();
					// getText().toString() is never null, so only an empty value or "null" reaches
					// the toast, and the screen stays open.
					if (name != null && !name.equals("") && !name.equals("null")) {
						SharePreferenceUtils.setUserName(this, name);
						finish();
					} else {
						Toast.makeText(this, "名字不能为空", Toast.LENGTH_SHORT).show();
					}
					
					break;
			}
		}
	}
}
