/*
 * First step of password recovery: reads a mobile number, checks it against a fixed prefix
 * pattern, and requests a captcha for it with a GET to the captcha endpoint. On success the
 * returned code token is stored in preferences, ResetPassword is opened with the number, and the
 * hosting FindPWDActivity is closed. getInstance hands out one shared fragment, and bindClicks
 * must run before a response arrives, because the success handler finishes the activity it cached.
 */
package com.tordalia.tordalia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.FindPWDActivity;
import com.tordalia.tordalia.activity.ResetPassword;
import com.tordalia.tordalia.base.BaseFragment;
import com.tordalia.tordalia.bean.VertifyBean;
import com.tordalia.tordalia.utils.NetWorkUtils;
import com.tordalia.tordalia.utils.SerializeUtils;
import com.tordalia.tordalia.utils.SharePreferenceUtils;
import com.tordalia.tordalia.utils.UIUtils;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FindMobile extends BaseFragment implements View.OnClickListener {
    @ViewInject(R.id.find_mycode)
    Button nextButton;
    /**
     * Static injected field, cleared in onDestroyView.
     */
    @ViewInject(R.id.mobile_input)
    public static EditText phoneInput;
    private static FindMobile instance;
    FindPWDActivity findPwdActivity;

    public static FindMobile getInstance() {
        if (instance == null)
            synchronized (FindMobile.class) {
                if (instance == null)
                    instance = new FindMobile();
            }
        return instance;
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        View view = View.inflate(getActivity(), R.layout.fragment_find_mobile, null);
        initViews(view);
        ViewUtils.inject(this, view);
        bindClicks();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        phoneInput = null;
    }

    public void bindClicks() {
        nextButton.setOnClickListener(this);
        // Caches the host as FindPWDActivity, so the cast fails if the fragment is placed in any
        // other activity.
        findPwdActivity = (FindPWDActivity) getActivity();
    }

    @Override
    public void onClick(View v) {
        // Taps that UIUtils.isFastClick reports as too quick are dropped, so repeated taps do not
        // send several captcha requests.
        if (UIUtils.isFastClick())
            return;
        switch (v.getId()) {
            case R.id.find_mycode:
                String phoneNumber = phoneInput.getText() + "";
                requestCaptcha(phoneNumber);
                break;
        }
    }

    public static boolean isValidPhone(String phoneNumber) {
        // Needs 11 digits in all: a three-digit prefix from the listed groups, such as 13x, 147,
        // 15x or 18x, then exactly eight digits. A 10-digit input always fails.
        String check = "^((13[0-9])|(14[7])|(15[0-9])|(17[6,7,8])|(18[0-9]))\\d{8}$";
        Pattern regex = Pattern.compile(check);
        Matcher matcher = regex.matcher(phoneNumber);
        return matcher.matches();
    }

    private void requestCaptcha(final String phoneNumber) {
        // Progress is shown before validation, so the invalid branch must hide it again.
        showContent(0, true, "exist_transparency");
        HashMap<String, Object> keyMap = new HashMap<>();
        if (isValidPhone(phoneNumber)) {
            keyMap.put("mobile", phoneNumber);
            NetWorkUtils.Listener listener = new NetWorkUtils.Listener() {
                public void onSuccess(String json) {
                    hideAllLayouts();
                    VertifyBean verfyToken = SerializeUtils.parseJson(json, VertifyBean.class);
                    // Stores the token from the response so that the next screen can send it with
                    // the captcha.
                    SharePreferenceUtils.setCodeToken(getActivity(), verfyToken.getToken());
                    Intent intent = new Intent(getActivity(), ResetPassword.class);
                    Bundle b = new Bundle();
                    b.putString("phoneNumber", phoneNumber);
                    intent.putExtras(b);
                    startActivity(intent);
                    // Finishes the cached host rather than calling getActivity().
                    findPwdActivity.finish();
                }

                public void onError(String errorMsg) {
                    hideAllLayouts();
                    com.tordalia.tordalia.utils.ToastUtils.getToast(getActivity(), errorMsg).show();
                }
            };
            NetWorkUtils.getInstance().get("http://203.0.113.10:3001/user/captcha", keyMap, listener, getActivity());
        } else {
            Toast.makeText(getActivity(), "号码错误", Toast.LENGTH_SHORT).show();
            hideAllLayouts();
            // Sets this fragment as the click listener again, as it already was.
            nextButton.setOnClickListener(FindMobile.this);
        }
    }
}
