/*
 * First password-reset step: as soon as its view is created, it asks the server for a reset
 * captcha using the stored token and shows a CircularProgressMask until the reply comes. A reply
 * with status 1 goes to handleCaptchaResponse, which closes the mask and shows the parsed message.
 * Any other status closes the mask and shows the body's info text. The next button only checks
 * that a captcha was typed, then moves the ResetPassword pager to page 1; ResetPasswordTwo later
 * reads the captcha from this fragment's shared instance.
 */
package com.tordalia.tordalia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.manager.TokenManager;
import com.tordalia.tordalia.activity.ResetPassword;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.core.json.JsonResponseTask;
import com.tordalia.tordalia.core.response.ResponseCallback;
import com.tordalia.tordalia.http.ResponseHandler;
import com.tordalia.tordalia.utils.CircularProgressMask;
import com.tordalia.tordalia.utils.NetWorkUtils;
import com.tordalia.tordalia.utils.ToastUtils;
import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

import java.util.HashMap;

public class ResetPasswordOne extends Fragment implements
		View.OnClickListener {

	/**
	 * ResetPasswordTwo reads captchaInput through this instance, so it has to be the same fragment
	 * the pager shows.
	 */
	private static ResetPasswordOne instance;
	@ViewInject(R.id.btn_reset_password_next)
	Button nextButton;
	/**
	 * Assigned in initListeners; onClick depends on it having run.
	 */
	ResetPassword activity;
	@ViewInject(R.id.tv_register_resend_captcha)
	TextView resendView;
	@ViewInject(R.id.input_reset_captcha)
	public EditText captchaInput;

	public static ResetPasswordOne getInstance() {
		if (instance == null) {
			synchronized (ResetPasswordOne.class) {
				if (instance == null) {
					instance = new ResetPasswordOne();
				}
			}
		}

		return instance;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.reset_password_one,
				null);
		ViewUtils.inject(this, view);
		// A captcha request goes out every time the view is created, for example when the pager
		// recreates it.
		requestCaptcha();
		initListeners();
		return view;
	}

	public void initListeners() {
		nextButton.setOnClickListener(this);
		activity = (ResetPassword) getActivity();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reset_password_next:
			// Concatenating with "" gives a String; an empty field yields "".
			String captcha = captchaInput.getText() + "";
			if (captcha == null || captcha.equals("") || captcha.equals("null")) {
				ToastUtils.getToast(getActivity(), "验证码不能为空").show();
			} else {
				// This only moves the pager; nothing is sent to the server at this point.
				activity.pager.setCurrentItem(1);
			}
			break;
		}
	}

	private void requestCaptcha() {
		final CircularProgressMask progressMask = CircularProgressMask
				.getInstance();
		progressMask.dialogBox(getActivity());
		ResponseHandler callback = new ResponseHandler() {
			@Override
			public void onComplete(int statusCode, String content) {
				Log.i("ResetPasswordOne", "statusCode===" + statusCode);
				Log.i("ResetPasswordOne", "content===" + content);

				JSONResponseBean body = JSON.parseObject(content,
						JSONResponseBean.class);
				// In this request 1 marks success and any other value is treated as failure.
				if (body.getStatus() == 1) {
					handleCaptchaResponse(body, progressMask);
				} else {
					progressMask.closeDialog();
					ToastUtils.getToast(getActivity(), body.getInfo()).show();
				}

			}
		};
		HashMap<String, Object> params = new HashMap<String, Object>();
		String token = TokenManager.getInstance().getToken(getActivity());
		params.put("token", token);
		NetWorkUtils.getInstance().get("http://203.0.113.10:3001/user/api/resetcaptcha",
				params, callback, getActivity());
	}

	void handleCaptchaResponse(final JSONResponseBean body,
			final CircularProgressMask progressMask) {
		// The mask is closed before parsing starts, so it is gone even if the task yields nothing.
		progressMask.closeDialog();
		JsonResponseTask task = new JsonResponseTask(body,
				new ResponseCallback<String>() {
					@Override
					public void onComplete(String content) {
						Log.i("ResetPasswordOne", "content===" + content);
						ToastUtils.getToast(getActivity(), content).show();
					}
				});
		task.execute();
	}
}
