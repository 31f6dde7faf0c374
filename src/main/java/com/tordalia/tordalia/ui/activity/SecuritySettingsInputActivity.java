/*
 * Collects a new phone number or email to bind to the account and requests a verification code for
 * it. The intent extra type picks the mode, isUpdate picks between the first-binding prompt and
 * the change prompt, and account holds the current value. Tapping send runs check, and only if it
 * passes does send run. send posts the value and, on success, hands it with the server's returned
 * key to SecuritySettingsCodeActivity and closes this screen.
 */
package com.tordalia.tordalia.ui.activity;

import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.net.Result;
import com.tordalia.tordalia.net.callback.JsonCallback;
import com.tordalia.tordalia.ui.base.BaseActivity;
import com.tordalia.tordalia.util.KeyBoardUtils;
import com.tordalia.tordalia.util.PromptUtils;
import com.tordalia.tordalia.util.SPUtils;
import com.tordalia.tordalia.util.ToastUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

public class SecuritySettingsInputActivity extends BaseActivity {

    private TextView mTvPrompt;
    private EditText mEtAccount;
    private Button mBtnSend;
    private TextView mTvCn;
    private View mViewCnDivider;

    /**
     * Read once from the intent in initData. It is -1 when the extra is absent, and any value
     * other than 0, including -1, takes the email branch wherever mType is tested.
     */
    private int mType;    //0:手机，其他：邮箱

    @Override
    protected int getLayoutId() {
        return R.layout.activity_security_settings_input;
    }

    @Override
    protected void initViews() {
        mTvPrompt = (TextView) findViewById(R.id.tv_prompt);
        mEtAccount = (EditText) findViewById(R.id.et_account);
        mBtnSend = (Button) findViewById(R.id.btn_send);
        mTvCn = (TextView) findViewById(R.id.tv_cn);
        mViewCnDivider = findViewById(R.id.view_cn_divider);
    }

    @Override
    protected void initData() {

        mType = getIntent().getIntExtra("type", -1);
        if (mType == 0) {
            mTitleBar.setTitleText("请输入手机号");
            if (!getIntent().getBooleanExtra("isUpdate", false)) {
                mTvPrompt.setText("您目前没有绑定手机号，为了您的账户安全，请您绑定手机。");
            } else {
                mTvPrompt.setText("您的账号目前绑定的手机号是" + getIntent().getStringExtra("account") + "，请输入您希望绑定的新手机号。");
            }
            mEtAccount.setHint("请输入手机号");
            // Caps input at 11 characters, so the exact-length test in check can only fail by the
            // number being too short.
            mEtAccount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            mEtAccount.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            mTitleBar.setTitleText("请输入邮箱");
            if (!getIntent().getBooleanExtra("isUpdate", false)) {
                mTvPrompt.setText("您目前没有绑定邮箱，为了您的账户安全，请您绑定邮箱。");
            } else {
                mTvPrompt.setText("您的账号目前绑定的邮箱是" + getIntent().getStringExtra("account") + "，请输入您希望绑定的新邮箱。");
            }
            mEtAccount.setHint("请输入邮箱");
            mEtAccount.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            // The country-code label and its divider only apply to phone numbers, so email mode
            // hides both.
            mTvCn.setVisibility(View.GONE);
            mViewCnDivider.setVisibility(View.GONE);
        }

        // The keyboard is opened for the field on entry, and onLeftIconClick closes it again
        // before leaving.
        KeyBoardUtils.openKeybord(mEtAccount, this);
    }

    @Override
    protected void initEvents() {
        mBtnSend.setOnClickListener(this);
    }

    @Override
    protected void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                if (check()) {
                    send();
                }
                break;
        }
    }

    //开始之前的校验
    private boolean check() {
        // Returns true only when the input differs from the account extra and, in phone mode, is
        // exactly 11 characters; for example, 10 digits shows the wrong-number toast and returns
        // false. When no account extra was passed, equals(null) is false, so the duplicate test
        // never blocks. In email mode any text that differs from the current value is accepted.
        boolean result = false;

        if (mEtAccount.getText().toString().equals(getIntent().getStringExtra("account"))) {
            String typeName = (mType == 0) ? "手机号" : "邮箱";
            ToastUtils.showShort(this, "新" + typeName + "不能与老" + typeName + "一致");
        } else if (mType == 0) {
            if (mEtAccount.getText().toString().length() == 11) {
                result = true;
            } else {
                ToastUtils.showShort(this, "请输入正确的手机号码");
            }
        } else {
            result = true;
        }

        return result;
    }

    //发送验证码的网络请求
    private void send() {
        showProgressDialog("请稍后");

        HttpParams httpParams = new HttpParams();
        // The token comes from shared preferences, falling back to an empty string when none is
        // stored.
        httpParams.put("token", (String) SPUtils.get(this, "token", ""));
        httpParams.put("type", (mType == 0) ? "mobile" : "email");
        httpParams.put("mobile_or_email", mEtAccount.getText().toString());
        httpParams.put("code_type", 1);

        // NO_CACHE makes every tap reach the server, and the activity tag lets the request be
        // cancelled by that tag.
        OkHttpUtils.post("http://passport.app.example/api/send_code_safe")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams)
                .execute(new JsonCallback<String>(String.class) {
                    @Override
                    public void onSuccess(Result<String> result, Call call, Response response) {
                        // Status 0 means success. The entered value, the mode and the returned
                        // data, as key, are passed to the code screen. finish removes this screen,
                        // so going back does not return to the input form.
                        if (result.getStatus() == 0) {
                            Intent intent = new Intent(mContext, SecuritySettingsCodeActivity.class);
                            intent.putExtra("account", mEtAccount.getText().toString());
                            intent.putExtra("type", mType);
                            intent.putExtra("key", result.getData());
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtils.showShort(mContext, result.getInfo());
                        }
                        // The progress dialog is hidden after both success and failure statuses,
                        // and onError hides it as well.
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        PromptUtils.showError(mContext, response);
                        hideProgressDialog();
                    }
                });
    }

    @Override
    public void onLeftIconClick() {
        // Closes the keyboard opened in initData before the base class handles the back icon.
        KeyBoardUtils.closeKeybord(mEtAccount, this);
        super.onLeftIconClick();
    }
}
