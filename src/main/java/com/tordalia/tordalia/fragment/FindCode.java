/*
 * Second step of password recovery: takes the captcha the user received and a new password, and
 * submits them with the code token saved by the captcha request. loadInputs re-reads the stored
 * user name and mobile and the current text fields, and it runs before each action so that the
 * action sees fresh values. The resend button requests a new captcha and opens ResetPassword. The
 * submit button checks the password length and calls UserInfoManager.resetPassword. On success it
 * saves the returned user data and login state, then opens MainActivity and closes the host.
 */
package com.tordalia.tordalia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.MainActivity;
import com.tordalia.tordalia.activity.ResetPassword;
import com.tordalia.tordalia.base.BaseFragment;
import com.tordalia.tordalia.bean.RegisterBean;
import com.tordalia.tordalia.bean.UserBean;
import com.tordalia.tordalia.bean.VertifyBean;
import com.tordalia.tordalia.manager.UserInfoManager;
import com.tordalia.tordalia.utils.NetWorkUtils;
import com.tordalia.tordalia.utils.SerializeUtils;
import com.tordalia.tordalia.utils.SharePreferenceUtils;

import java.util.HashMap;

public class FindCode extends BaseFragment implements View.OnClickListener {
    /**
     * One shared instance, created lazily by getInstance.
     */
    private static FindCode instance;
    @ViewInject(R.id.phone_hint)
    TextView phoneHint;
    @ViewInject(R.id.captcha_input)
    EditText captchaInput;
    @ViewInject(R.id.resend_captcha)
    TextView sendButton;
    @ViewInject(R.id.create_password)
    EditText passwordInput;
    @ViewInject(R.id.register_mine_button)
    TextView submitButton;
    String userName, captcha, password;
    String mobile;

    /**
     * Double-checked creation: the class lock is taken only while no instance exists yet.
     */
    public static FindCode getInstance() {
        if (instance == null)
            synchronized (FindCode.class) {
                if (instance == null)
                    instance = new FindCode();
            }
        return instance;
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        View view = View.inflate(getActivity(), R.layout.fragment_find_code, null);
        initViews(view);
        // initViews runs before injection, as set out here, so the base layouts are set up before
        // the annotated fields are filled.
        ViewUtils.inject(this, view);
        loadInputs();
        bindClicks();
        return view;
    }

    public void bindClicks() {
        sendButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    private void loadInputs() {
        userName = SharePreferenceUtils.getUserName(getActivity());
        Log.i("FindCode", "mName==" + userName);
        // Appending "" turns the Editable into a String, and an empty field gives an empty string.
        captcha = captchaInput.getText() + "";
        password = passwordInput.getText() + "";
        mobile = SharePreferenceUtils.getMobile(activity);
        Log.i("FindCode", "phoneNember===" + mobile);
        // The hint is filled in only when a mobile number is stored. Otherwise the layout's own
        // text stays.
        if (mobile != null && !mobile.equals(""))
            phoneHint.setText("已向" + mobile + "发送验证码");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.resend_captcha:
                loadInputs();
                // Re-reads the stored mobile before sending, so the captcha goes to the number
                // currently saved.
                sendCaptcha(mobile);
                break;
            case R.id.register_mine_button:
                submitRegister();
                break;
        }
    }

    private boolean checkPasswordLength() {
        // Accepts a length from 6 to 16 inclusive. For example, 5 characters shows the toast and
        // returns false, and 16 passes.
        if (password.length() >= 6 && password.length() <= 16)
            return true;
        Toast.makeText(getActivity(), "密码长度不在范围", Toast.LENGTH_SHORT).show();
        return false;
    }

    private void submitRegister() {
        loadInputs();
        if (checkPasswordLength()) {
            showContent(0, true, "exist_transparency");
            RegisterBean registerBean = new RegisterBean();
            registerBean.setUsername(userName);
            registerBean.setCaptcha(captcha);
            registerBean.setPassword(password);
            // The token comes from preferences, where sendCaptcha or the mobile-entry step stored
            // it from the captcha response.
            registerBean.setToken(SharePreferenceUtils.getCodeToken(getActivity()));
            NetWorkUtils.Listener listener = new NetWorkUtils.Listener() {
                public void onError(String errorMsg) {
                    // Calls showContent again with false, the same call that showed progress but
                    // with the flag off.
                    showContent(0, false, "exist_transparency");
                    com.tordalia.tordalia.utils.ToastUtils.getToast(getActivity(), errorMsg).show();
                }

                public void onSuccess(String json) {
                    hideAllLayouts();
                    RegisterBean bean = SerializeUtils.parseJson(json, RegisterBean.class);
                    // The nested user object supplies the avatar, password and id that are saved.
                    // The name saved is the local userName.
                    UserBean userBean = bean.getUid();
                    SharePreferenceUtils.setUserPhoto(getActivity(), userBean.getAvatar());
                    SharePreferenceUtils.saveUserPassword(getActivity(), userBean.getPassword());
                    SharePreferenceUtils.setUid(getActivity(), userBean.getId());
                    SharePreferenceUtils.setUserName(getActivity(), userName);
                    // The login flag is set only after the other fields are saved, then
                    // MainActivity starts and this activity finishes, so Back does not return to
                    // recovery.
                    SharePreferenceUtils.saveIsLogin(getActivity());

                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    Bundle b = new Bundle();
                    intent.putExtras(b);
                    startActivity(intent);
                    getActivity().finish();
                }
            };
            UserInfoManager.getInstance().resetPassword(getActivity(), registerBean, listener);
        }
    }

    private void sendCaptcha(final String mobile) {
        showContent(0, true, "exist_transparency");
        HashMap<String, Object> keyMap = new HashMap<>();
        keyMap.put("mobile", mobile);
        NetWorkUtils.Listener listener = new NetWorkUtils.Listener() {
            public void onError(String errorMsg) {
                hideAllLayouts();
                com.tordalia.tordalia.utils.ToastUtils.getToast(getActivity(), errorMsg).show();
            }

            public void onSuccess(String json) {
                hideAllLayouts();
                VertifyBean bean = SerializeUtils.parseJson(json, VertifyBean.class);
                // The new code token replaces the stored one, so the next submit sends it.
                SharePreferenceUtils.setCodeToken(getActivity(), bean.getToken());
                Intent intent = new Intent(getActivity(), ResetPassword.class);
                Bundle b = new Bundle();
                b.putString("phoneNumber", mobile);
                // Passes both the number and the user name on to ResetPassword.
                b.putString("username", userName);
                intent.putExtras(b);
                startActivity(intent);
            }
        };
        NetWorkUtils.getInstance().get("http://203.0.113.10:3001/user/captcha", keyMap, listener, getActivity());
    }
}
