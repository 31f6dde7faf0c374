/*
 * Runs the final password step for two flows. It reads the verification code, token and an
 * isRegister flag from the launching intent. When the complete button is clicked, the two password
 * entries are compared. If they match, either a reset request (password, captcha, token) or a
 * registration request (passwd, token) is posted. A progress dialog covers each request. Status 0
 * sets result 1010 and finishes, which PasswordForgetActivity uses to close itself.
 */
package com.tordalia.tordalia.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.TokenModel;
import com.tordalia.tordalia.net.Result;
import com.tordalia.tordalia.net.callback.JsonCallback;
import com.tordalia.tordalia.ui.base.BaseActivity;
import com.tordalia.tordalia.util.PromptUtils;
import com.tordalia.tordalia.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.model.HttpParams;
import com.lzy.okhttputils.request.PostRequest;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 重设密码（注册）
 */
public class PasswordNewActivity extends BaseActivity {

    private EditText mEtPassword1;
    private EditText mEtPassword2;
    private Button mBtnComplete;

    /**
     * Code, token and flag are all copied from intent extras in initData.
     */
    private String mVerificationCode;//验证码
    private String mToken;
    /**
     * Chooses register() over newPwd(); false when the extra is absent, so the reset path is the
     * default.
     */
    private boolean mIsRegister;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_password_new;
    }

    @Override
    protected void initViews() {
        mEtPassword1 = (EditText) findViewById(R.id.et_password1);
        mEtPassword2 = (EditText) findViewById(R.id.et_password2);
        mBtnComplete = (Button) findViewById(R.id.btn_complete);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        mVerificationCode = intent.getStringExtra("verificationCode");
        mToken = intent.getStringExtra("token");
        mIsRegister = intent.getBooleanExtra("isRegister", false);
    }

    @Override
    protected void initEvents() {
        mBtnComplete.setOnClickListener(this);
    }

    @Override
    protected void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.btn_complete:
                // Nothing is sent unless check passes; check shows its own toast on failure.
                if (check()) {
                    if (mIsRegister){
                        register();
                    }
                    else {
                        newPwd();
                    }
                }
                break;
        }
    }

    /**
     * 检查
     */
    private boolean check() {
        // The only rule applied is that both entries are equal, so two empty fields pass.
        boolean b = true;

        String p1 = mEtPassword1.getText().toString();
        String p2 = mEtPassword2.getText().toString();


        // Exact string comparison, so case and spaces count.
        if (!p1.equals(p2)) {
            ToastUtils.showShort(this, "两次密码不一致");
            b = false;
        }

        return b;
    }

    /**
     * 发送
     */
    private void newPwd() {
        // Hidden again in both the success and error callbacks.
        showProgressDialog("请稍后");

        HttpParams httpParams = new HttpParams();
        httpParams.put("password", mEtPassword1.getText().toString());
        // This endpoint takes "password" and "captcha"; the registration request instead sends
        // "passwd" and no captcha.
        httpParams.put("captcha", mVerificationCode);
        httpParams.put("token", mToken);

        PostRequest postRequest = OkHttpUtils.post("http://account.service.example/api/user/resetpass")//
                .tag(this)                         //
                .cacheKey("cacheKey")         //
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams);
        postRequest.execute(new JsonCallback<TokenModel>(new TypeToken<TokenModel>() {
        }.getType()) {
            @Override
            public void onSuccess(Result<TokenModel> result, Call call, Response response) {
                hideProgressDialog();
                ToastUtils.showShort(mContext, result.getInfo());
                // Status 0 is success; the toast above shows the server text either way.
                if (result.getStatus() == 0) {
                    // 1010 is the result code PasswordForgetActivity checks for request 1009
                    // before finishing itself.
                    setResult(1010);
                    finish();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The error prompt is built from the raw response, which may be null when no
                // response arrived.
                PromptUtils.showError(mContext, response);
                hideProgressDialog();
            }
        });
    }

    /**
     * 注册用户
     */
    private void register() {
        showProgressDialog("请稍后");

        HttpParams httpParams = new HttpParams();
        httpParams.put("passwd", mEtPassword1.getText().toString());
        // Registration relies on the token alone; the verification code is not sent here.
        httpParams.put("token", mToken);

        PostRequest postRequest = OkHttpUtils.post("http://account.service.example/api/regist2")//
                .tag(this)                         //
                .cacheKey("cacheKey")         //
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams);
        postRequest.execute(new JsonCallback<TokenModel>(new TypeToken<TokenModel>() {
        }.getType()) {
            @Override
            public void onSuccess(Result<TokenModel> result, Call call, Response response) {
                hideProgressDialog();
                ToastUtils.showShort(mContext, result.getInfo());
                if (result.getStatus() == 0) {
                    // The "register_success" analytics event is recorded only after a successful
                    // registration.
                    MobclickAgent.onEvent(mContext,"register_success");//友盟统计
                    setResult(1010);
                    finish();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                PromptUtils.showError(mContext, response);
                hideProgressDialog();
            }
        });
    }


}
