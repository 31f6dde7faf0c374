/*
 * Second password-reset step: checks the new password and its confirmation, then posts a form with
 * the username and code token from preferences, the captcha typed in ResetPasswordOne and the new
 * password. The reply string is parsed into JSONResponseBean. Status 1 goes to handleResponse,
 * which shows the parsed message and closes the activity; any other status hides the loading
 * layers and shows the info text.
 */
package com.tordalia.tordalia.fragment;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.base.BaseFragment;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.core.json.JsonResponseTask;
import com.tordalia.tordalia.core.response.ResponseCallback;
import com.tordalia.tordalia.http.ResponseHandler;
import com.tordalia.tordalia.utils.NetWorkUtils;
import com.tordalia.tordalia.utils.SharePreferenceUtils;
import com.tordalia.tordalia.utils.ToastUtils;
import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

import java.util.HashMap;

public class ResetPasswordTwo extends BaseFragment implements
		View.OnClickListener {
	/**
	 * Created on the first getInstance call and returned by every later call.
	 */
	private static ResetPasswordTwo instance;
	@ViewInject(R.id.input_reuset_new_password)
	EditText passwordInput;
	@ViewInject(R.id.input_reuset_comfirm_new_password)
	EditText confirmInput;
	@ViewInject(R.id.btn_reset_password_next)
	Button submitButton;

	public static ResetPasswordTwo getInstance() {
		if (instance == null) {
			synchronized (ResetPasswordTwo.class) {
				if (instance == null) {
					instance = new ResetPasswordTwo();
				}
			}
		}
		return instance;

	}

	@Override
	public View createContentView(LayoutInflater inflater) {
		View view = View.inflate(getActivity(), R.layout.reset_password_two,
				null);
		initViews(view);
		ViewUtils.inject(this, view);
		submitButton.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reset_password_next:
			submit();
			break;
		}
	}

	private void submit() {
		String password = passwordInput.getText().toString();
		String confirmPassword = confirmInput.getText().toString();
		// The allowed length is 6 to 15 inclusive; a rejected value returns before any request or
		// loading state.
		if (password.length() < 6 || password.length() > 15) {
			Toast.makeText(getActivity(), "密码长度不在范围",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Checked only after the length passes, so only one message appears per tap.
		if (!password.equals(confirmPassword)) {
			Toast.makeText(getActivity(), "密码不同",
					Toast.LENGTH_SHORT).show();
			return;
		}
		String username = SharePreferenceUtils.getUserName(getActivity());
		Log.i("ResetPasswordTwo", "username ===" + username);
		String token = SharePreferenceUtils.getCodeToken(getActivity());
		// Read from the shared ResetPasswordOne instance at submit time, so it is whatever that
		// input holds at this moment.
		String captcha = ResetPasswordOne.getInstance().captchaInput.getText()
				.toString();

		// The loading state stays up until the reply. Only the failure branch hides it, because
		// success closes the activity.
		showContent(0, true, "exist_transparency");
		ResponseHandler callback = new ResponseHandler() {
			@Override
			public void onComplete(int statusCode, String content) {
				Log.i("ResetPasswordTwo", "statusCode===" + statusCode);
				Log.i("ResetPasswordTwo", "content===" + content);

				JSONResponseBean body = JSON.parseObject(content,
						JSONResponseBean.class);
				if (body.getStatus() == 1) {
					handleResponse(body);
				} else {
					hideAllLayouts();
					ToastUtils.getToast(getActivity(), body.getInfo()).show();
				}
			}
		};
		
		HashMap params = new HashMap();
		params.put("username", username);
		// The confirmation value is sent; it equals the password once the checks above have
		// passed.
		params.put("password", confirmPassword);
		params.put("token", token);
		params.put("captcha", captcha);
		// only the parameter names are logged; the values hold credentials
		Log.i("ResetPasswordTwo", "params ==" + params.keySet());

		NetWorkUtils.getInstance().postForm(
				"http://203.0.113.10:3001/user/resetpass", params, callback,
				getActivity());
	}

	void handleResponse(final JSONResponseBean body) {
		JsonResponseTask task = new JsonResponseTask(body,
				new ResponseCallback<String>() {
					@Override
					public void onComplete(String content) {
						Log.i("ResetPasswordTwo", "content === " + content);
						ToastUtils.getToast(getActivity(), content).show();
						// finish closes the whole reset activity, so both steps go away together.
						getActivity().finish();
					}
				});
		task.execute();

	}

}
