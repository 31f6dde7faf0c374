/*
 * Second registration step: shows the mobile number saved in preferences, lets the user resend the
 * captcha, and submits username, password and captcha through UserInfoManager.register. fillFields
 * copies the input views into string fields; it runs when the view is built and again at the start
 * of each submit, so the checks see the current input. checkUsername and checkPasswords must both
 * pass before the loading state is shown. A RegisterBean is then filled with the inputs and the
 * code token from preferences. The fragment is handed out through a lazily created static
 * instance.
 */
package com.tordalia.tordalia.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.base.BaseFragment;
import com.tordalia.tordalia.bean.RegisterBean;
import com.tordalia.tordalia.http.ResponseHandler;
import com.tordalia.tordalia.manager.UserInfoManager;
import com.tordalia.tordalia.utils.NetWorkUtils;
import com.tordalia.tordalia.utils.SharePreferenceUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

import java.util.HashMap;

public class RegisterCode extends BaseFragment implements
		View.OnClickListener{
	
	/**
	 * Created on the first getInstance call and returned by every later call.
	 */
	private static RegisterCode instance;
	/**
	 * Created once in onCreate and reused, so each submit overwrites the same bean's fields.
	 */
	RegisterBean registerBean;
	@ViewInject(R.id.tv_register_captcha_has_sent)
	TextView tipView;
	@ViewInject(R.id.et_register_captcha)
	EditText captchaInput;
	@ViewInject(R.id.tv_register_code_resend)
	TextView resendButton;
	@ViewInject(R.id.et_register_username)
	EditText usernameInput;
	@ViewInject(R.id.et_register_password)
	EditText passwordInput;
	@ViewInject(R.id.et_register_confirm_password)
	EditText confirmPasswordInput;
	@ViewInject(R.id.btn_register_submit)
	TextView submitButton;
	
	String captcha;
	String username;
	String password;
	String confirmPassword;
	String mobile;

	public static RegisterCode getInstance(){
		if(instance == null){
			synchronized (RegisterCode.class) {
				if(instance == null){
					instance = new RegisterCode();
				}
			}
		}
		return instance;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerBean = new RegisterBean();
	}
	@Override
	public View createContentView(LayoutInflater inflater) {
		View view = View.inflate(getActivity(), R.layout.register_getcode,
				null);
		initViews(view);
		ViewUtils.inject(this,view);
		bindListeners();
		fillFields();
		return view;
	}

	public void bindListeners() {
		resendButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	private void fillFields(){
		Log.i("RegisterCode","value()");
		// Appending "" turns each Editable into a String; an empty field gives "".
		captcha = captchaInput.getText()+""+"";
		username = this.usernameInput.getText()+""+"";
		password = this.passwordInput.getText()+""+"";
		confirmPassword = confirmPasswordInput.getText()+""+"";

		// Reads the number stored by the mobile step; the tip text and the resend request both use
		// it.
		mobile =  SharePreferenceUtils.getMobile(getActivity());
		Log.i("RegisterCode", "mPhone===" + mobile);
		
		tipView.setText("已向" + mobile + "发送验证码");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_register_code_resend:
			requestCaptcha(mobile);
			break;
		case R.id.btn_register_submit:
			submit();
			break;
		}
	}
	
	public void submit(){
		fillFields();
		// The username is checked first; if it fails, no password message appears.
		if(!checkUsername() || !checkPasswords()){
			return;
		}
		// 字段验证完成
		showContent(0, true, "exist_transparency");
		registerBean.setUsername(username);
		registerBean.setPassword(password);
		registerBean.setCaptcha(captcha);
		String token = SharePreferenceUtils.getCodeToken(getActivity());
		registerBean.setToken(token);
		Log.i("RegisterCode", "registerBean===" + registerBean);
		ResponseHandler callback = new ResponseHandler(){
			@Override
			public void onComplete(int statusCode, String body) {
				// A statusCode of 0 keeps the user on the form: the loading layers are hidden, the
				// submit listener is set again and the response text is shown. Any other code
				// closes the activity with the slide-out animation.
				if(statusCode == 0){
					hideAllLayouts();
					submitButton.setOnClickListener(RegisterCode.this);
					Toast.makeText(getActivity(), body, Toast.LENGTH_SHORT).show();
				}else{
					getActivity().finish();
					getActivity().overridePendingTransition(R.anim.slide_remain,R.anim.slide_out_to_bottom);
				}
				
			}
		};
		UserInfoManager.getInstance().register(getActivity(), registerBean, callback);
	}
	
	private boolean checkPasswords(){
		boolean passed = false;
		// The allowed range is 6 to 15 characters inclusive: "abcde" (5) is rejected and "abcdef"
		// (6) passes on to the match check.
		if(password.length() < 6 || password.length() > 15){
			Toast.makeText(getActivity(), "密码长度不在范围", Toast.LENGTH_SHORT).show();
		}else if(!password.equals(confirmPassword)){
			Toast.makeText(getActivity(), "密码不同", Toast.LENGTH_SHORT).show();
		}else {
			passed = true;
		}
		return passed;
	}
	
	private boolean checkUsername(){
		boolean passed = false;
		// Empty and wrong-length names get separate messages. The length must be 3 to 15, so "ab"
		// fails and "abc" passes.
		if(username == null || username.length() == 0){
			Toast.makeText(getActivity(), "名字不能为空", Toast.LENGTH_SHORT).show();
		}else if(username.length() < 3 || username.length() > 15){
			Toast.makeText(getActivity(), "名字不在规定长度", Toast.LENGTH_SHORT).show();
		}else{
			passed = true;
		}
		return passed;
	}
	
	private void requestCaptcha(final String mobile) {
		showContent(0, true, "exist_transparency");
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", mobile);
		ResponseHandler callback = new ResponseHandler() {
			@Override
			public void onComplete(int statusCode, String content) {
				// Here too, 0 is the failure branch and shows the reply text. Any other code hides
				// the loading state and rewrites the tip with the same number.
				if (statusCode == 0) {
					// 表示内容已经显示，隐藏相关进度条
					hideAllLayouts();
					Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT).show();
				} else {
				    hideAllLayouts();
				    tipView.setText("已向" + mobile + "发送验证码");
				}
			}
		};
		String requestUrl = "http://203.0.113.10:3001/user/captcha";
		NetWorkUtils.getInstance().get(requestUrl,
				params, callback, getActivity());
	}
}
