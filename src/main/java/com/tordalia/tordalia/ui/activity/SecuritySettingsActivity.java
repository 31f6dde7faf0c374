/*
 * Lists the user's bound security phone number and email and routes a tap on either to the next
 * step of binding or changing it. Each onResume fetches the safety info with the stored token, so
 * the screen refreshes after returning from the screens it opens. The response is kept in
 * mUserSecurityModel, which both setData and the click handler read. An empty value leads to the
 * input screen and a bound one to the identity-check screen with the current account; the "type"
 * extra tells the next screen which channel is meant, 0 for phone and 1 for email.
 */
package com.tordalia.tordalia.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.UserSecurityModel;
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

public class SecuritySettingsActivity extends BaseActivity {

    private LinearLayout mLinearSecurityMobile;
    private LinearLayout mLinearSecurityEmail;
    private TextView mTvSecurityMobile;
    private TextView mTvSecurityEmail;

    /**
     * Null until the first successful fetch; taps are ignored while it is null.
     */
    private UserSecurityModel mUserSecurityModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_security_settings;
    }

    @Override
    protected void initViews() {
        mLinearSecurityMobile = (LinearLayout) findViewById(R.id.linear_security_mobile);
        mLinearSecurityEmail = (LinearLayout) findViewById(R.id.linear_security_email);
        mTvSecurityMobile = (TextView) findViewById(R.id.tv_security_mobile);
        mTvSecurityEmail = (TextView) findViewById(R.id.tv_security_email);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        query();
    }

    @Override
    protected void initEvents() {
        mTvSecurityMobile.setOnClickListener(this);
        mTvSecurityEmail.setOnClickListener(this);
    }

    @Override
    protected void onMyClick(View v) {
        // security info not loaded yet
        if (mUserSecurityModel == null) {
            return;
        }
        Intent intent = null;
        switch (v.getId()) {
            case R.id.tv_security_mobile:
                // Example: with no bound phone, a tap opens the input screen with type 0; with a
                // bound phone, it opens the check screen carrying that number as "account".
                if (TextUtils.isEmpty(mUserSecurityModel.getSafe_mobile())) {
                    intent = new Intent(this, SecuritySettingsInputActivity.class);
                } else {
                    intent = new Intent(this, SecuritySettingsCheckActivity.class);
                    intent.putExtra("account", mUserSecurityModel.getSafe_mobile());
                }
                intent.putExtra("type", 0);
                break;
            case R.id.tv_security_email:
                if (TextUtils.isEmpty(mUserSecurityModel.getSafe_email())) {
                    intent = new Intent(this, SecuritySettingsInputActivity.class);
                } else {
                    intent = new Intent(this, SecuritySettingsCheckActivity.class);
                    intent.putExtra("account", mUserSecurityModel.getSafe_email());
                }
                intent.putExtra("type", 1);
                break;
        }
        startActivity(intent);
    }

    /**
     * 获取数据
     */
    private void query() {
        // The progress dialog is hidden on both the success path and the error path, so it closes
        // whatever the server answers.
        showProgressDialog("正在加载");
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", (String) SPUtils.get(this, "token", ""));
        OkHttpUtils.get("https://passport.appsite.example/api/get_safe_info")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams)
                .execute(new JsonCallback<UserSecurityModel>(UserSecurityModel.class) {
                    @Override
                    public void onSuccess(Result<UserSecurityModel> result, Call call, Response response) {
                        // Status 0 means success. The model is stored before setData, which reads
                        // it.
                        if (result.getStatus() == 0) {
                            mUserSecurityModel = result.getData();
                            setData();
                        } else {
                            ToastUtils.showShort(mContext, result.getInfo());
                        }
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        PromptUtils.showError(mContext, response);
                        hideProgressDialog();
                    }
                });
    }

    /**
     * 填充数据
     */
    private void setData() {
        // A bound value is shown in black; a missing one shows the not-bound label in red.
        if (!TextUtils.isEmpty(mUserSecurityModel.getSafe_mobile())) {
            mTvSecurityMobile.setText(mUserSecurityModel.getSafe_mobile());
            mTvSecurityMobile.setTextColor(getResources().getColor(R.color.primary_text_black));
            // The email row is visible only once a phone number is bound, so email binding is
            // offered only after the phone is bound.
            mLinearSecurityEmail.setVisibility(View.VISIBLE);
        } else {
            mTvSecurityMobile.setText("未绑定");
            mTvSecurityMobile.setTextColor(getResources().getColor(R.color.primary_text_red));
            mLinearSecurityEmail.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mUserSecurityModel.getSafe_email())) {
            mTvSecurityEmail.setText(mUserSecurityModel.getSafe_email());
            mTvSecurityEmail.setTextColor(getResources().getColor(R.color.primary_text_black));
        } else {
            mTvSecurityEmail.setText("未绑定");
            mTvSecurityEmail.setTextColor(getResources().getColor(R.color.primary_text_red));
        }
    }
}
