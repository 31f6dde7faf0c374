/*
 * Shows the already-bound phone or email passed in as "account" and, on request, asks the server
 * to send a verification code to it before that account may be changed. The "type" extra picks the
 * channel, and code_type 2 is sent with it. On success the screen opens the code-entry screen with
 * the account, the type, the key the server returns and isUpdate set, then finishes so Back skips
 * this step.
 */
package com.tordalia.tordalia.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.net.Result;
import com.tordalia.tordalia.net.callback.JsonCallback;
import com.tordalia.tordalia.ui.base.BaseActivity;
import com.tordalia.tordalia.util.PromptUtils;
import com.tordalia.tordalia.util.SPUtils;
import com.tordalia.tordalia.util.ToastUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

public class SecuritySettingsCheckActivity extends BaseActivity {

    private TextView mTvPrompt;
    private TextView mTvAccount;
    private Button mBtnSend;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_security_settings_check;
    }

    @Override
    protected void initViews() {
        mTvPrompt = (TextView) findViewById(R.id.tv_prompt);
        mTvAccount = (TextView) findViewById(R.id.tv_account);
        mBtnSend = (Button) findViewById(R.id.btn_send);
    }

    @Override
    protected void initData() {
        mTvPrompt.setText("为了保证您的账号安全，请验证身份，验证成功后进行下一步操作。");
        mTvAccount.setText(getIntent().getStringExtra("account"));
    }

    @Override
    protected void initEvents() {
        mBtnSend.setOnClickListener(this);
    }

    @Override
    protected void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                send();
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void send() {
        showProgressDialog("请稍后");
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", (String) SPUtils.get(this, "token", ""));
        // Only type 0 means phone; any other value, including the -1 default when the extra is
        // missing, sends "email".
        httpParams.put("type", getIntent().getIntExtra("type", -1) == 0 ? "mobile" : "email");
        httpParams.put("mobile_or_email", getIntent().getStringExtra("account"));
        httpParams.put("code_type", 2);
        OkHttpUtils.post("https://passport.appsite.example/api/send_code_safe")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams)
                .execute(new JsonCallback<String>(String.class) {
                    @Override
                    public void onSuccess(Result<String> result, Call call, Response response) {
                        if (result.getStatus() == 0) {
                            Intent intent = new Intent(mContext, SecuritySettingsCodeActivity.class);
                            intent.putExtra("account", getIntent().getStringExtra("account"));
                            intent.putExtra("type", getIntent().getIntExtra("type", -1));
                            // The returned data is the key that the code screen must send back
                            // together with the code the user types.
                            intent.putExtra("key", result.getData());
                            intent.putExtra("isUpdate", true);
                            startActivity(intent);
                            // Finishing here after starting the code screen removes this screen
                            // from the back stack.
                            finish();
                        } else {
                            ToastUtils.showShort(mContext, result.getInfo());
                        }
                        // Runs after either branch, so the dialog closes on failure as well as on
                        // success.
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        PromptUtils.showError(mContext, response);
                        hideProgressDialog();
                    }
                });
    }

}
