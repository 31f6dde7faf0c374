/*
 * Collects a free-text feedback description and posts it to a feedback endpoint, together with a
 * platform code, the app's version name and the stored login token. Views are bound in initViews
 * and the submit button is wired in initEvents. A click runs check and then submit. A progress
 * dialog stays up until the response callback returns, and the text box is cleared only when the
 * server reports status 0.
 */
package com.tordalia.tordalia.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.net.Result;
import com.tordalia.tordalia.net.callback.JsonCallback;
import com.tordalia.tordalia.ui.base.BaseActivity;
import com.tordalia.tordalia.util.AppUtils;
import com.tordalia.tordalia.util.PromptUtils;
import com.tordalia.tordalia.util.SPUtils;
import com.tordalia.tordalia.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

/**
 * <p>意见反馈界面</p>
 */
public class FeedbackActivity extends BaseActivity {

    private EditText mEtDescription;
    private Button   mBtnSubmit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {
        mEtDescription = (EditText) findViewById(R.id.et_description);
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {
        // The activity itself is the click listener, and onMyClick tells the buttons apart by view
        // id.
        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    protected void onMyClick(View v) {
        switch (v.getId()) {
            // Submit runs only when check passes; an empty description sends nothing and shows no
            // message.
            case R.id.btn_submit: if (check()) submit(); break;
        }
    }

    /**
     * Returns false only when the description is empty. Whitespace-only text such as "  " still
     * passes, because TextUtils.isEmpty does not trim.
     */
    private boolean check() {
        boolean flag = true;
        String des = mEtDescription.getText().toString();
        if (TextUtils.isEmpty(des)) {
            flag = false;
        }
        return flag;
    }

    /**
     * 发表反馈
     */
    private void submit() {
        showProgressDialog("请稍后");
        final HttpParams httpParams = new HttpParams();
        httpParams.put("desc", mEtDescription.getText().toString());
        httpParams.put("platform", 1);
        httpParams.put("versionName", AppUtils.getVersionName(this));
        // The token falls back to an empty string when none is stored, so the request is still
        // sent without a login.
        httpParams.put("token", (String) SPUtils.get(this, "token", ""));

        // With NO_CACHE, every submit goes to the network.
        OkHttpUtils.post("https://passport.example/api/userreport")
            .tag(this)
            .cacheKey("cacheKey")
            .cacheMode(CacheMode.NO_CACHE)
            .params(httpParams)
            .execute(new JsonCallback<String>(new TypeToken<String>() {}.getType()) {
                @Override
                public void onSuccess(Result<String> messageResult, Call call, Response response) {
                    // The server's info text is shown whatever the status.
                    ToastUtils.showShort(mContext, messageResult.getInfo());
                    // Only status 0 is treated as success, and only then is the input cleared.
                    if (messageResult.getStatus() == 0) {
                        mEtDescription.setText("");
                    }
                    // The dialog is hidden on both the success and error paths, so it never
                    // outlives the request.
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
