/*
 * First registration step: checks the typed mobile number against a fixed pattern and requests a
 * captcha for it. On success it saves the number in preferences and tells RegisterActivity to move
 * to the next page. The next button's listener is removed on tap and restored whenever the flow
 * stops on this screen, so one tap sends at most one request.
 */
package com.tordalia.tordalia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.RegisterActivity;
import com.tordalia.tordalia.base.BaseFragment;
import com.tordalia.tordalia.http.ResponseHandler;
import com.tordalia.tordalia.utils.NetWorkUtils;
import com.tordalia.tordalia.utils.SharePreferenceUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

import java.util.HashMap;
import java.util.regex.Pattern;

public class RegisterMobile extends BaseFragment implements
		View.OnClickListener {

	private static RegisterMobile instance;
	RegisterActivity registerActivity;
	@ViewInject(R.id.et_register_mobile)
	public static EditText mobileInput;
	@ViewInject(R.id.btn_register_mobile_next)
	Button nextButton;

	public static RegisterMobile getInstance() {
		if (instance == null) {
			synchronized (RegisterMobile.class) {
				if (instance == null) {
					instance = new RegisterMobile();
				}
			}
		}
		return instance;

	}
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the host to be RegisterActivity; nextPage is called on it after a
		// successful request.
		registerActivity = (RegisterActivity) getActivity();
	}
	@Override
	public View createContentView(LayoutInflater inflater) {
		View view = View.inflate(getActivity(), R.layout.register_mobile, null);
		initViews(view);
		ViewUtils.inject(this,view);
		nextButton.setOnClickListener(this);
		return view;
	}

   
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_register_mobile_next:
			// Set again on a rejected number or a statusCode 0 reply. On success it stays removed
			// while the pager moves on.
			nextButton.setOnClickListener(null);
			requestCaptcha(mobileInput.getText().toString());
			break;
		default:
			break;
		}
	}

	//判断输入手机号是否正确
	public static boolean isValidMobile(String mobile) {
		// Requires exactly 11 digits that start with one of the listed prefixes. For example, an
		// 11-digit string starting "139" matches as "139" plus eight digits, while a 10-digit
		// string does not.
		Pattern pattern = Pattern.compile("^((13[0-9])|(14[7])|(15[0-9])|(17[6,7,8])|(18[0-9]))\\d{8}$");
		return pattern.matcher(mobile).matches();
	}

	//获取验证码
	private void requestCaptcha(final String mobile) {
		showContent(0, true, "exist_transparency");
		HashMap<String, Object> params = new HashMap<String, Object>();
		//验证手机号
		if(isValidMobile(mobile)){
			params.put("mobile", mobile);
		}else{
			Toast.makeText(getActivity(), "号码错误", Toast.LENGTH_SHORT).show();
			hideAllLayouts();
			nextButton.setOnClickListener(this);
			return ;
		}
		
		ResponseHandler callback = new ResponseHandler() {
			@Override
			public void onComplete(int statusCode, String content) {

				// statusCode 0 is the failure branch: stay on this page, re-enable the button and
				// show the reply text.
				if (statusCode == 0) {
					hideAllLayouts();
					nextButton.setOnClickListener(RegisterMobile.this);
					Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT).show();
				} else {
					// Stored so that RegisterCode can show this number and resend the captcha to
					// it.
					SharePreferenceUtils.setMobile(getActivity(), mobile);
					registerActivity.nextPage();
				}
			}
		};
		String requestUrl = "http://203.0.113.10:3001/user/captcha";
		NetWorkUtils.getInstance().get(requestUrl, params, callback,
				getActivity());
	}

}
