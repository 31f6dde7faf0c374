/*
 * Publishes a link post. The user types a comment and a URL, and the right-hand text action sends
 * both in one request with the fixed type 9. On success the screen returns result code 106 and
 * closes; on failure the form stays filled so the user can try again.
 */
package com.tordalia.tordalia.ui.activity;

import android.view.View;
import android.widget.EditText;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.UserModel;
import com.tordalia.tordalia.net.Result;
import com.tordalia.tordalia.net.callback.JsonCallback;
import com.tordalia.tordalia.ui.base.BaseActivity;
import com.tordalia.tordalia.util.PromptUtils;
import com.tordalia.tordalia.util.SPUtils;
import com.tordalia.tordalia.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

public class PublishUrlActivity extends BaseActivity {

    private EditText mEtContent;
    private EditText mEtUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_url;
    }

    @Override
    protected void initViews() {
        mEtContent = (EditText) findViewById(R.id.et_content);
        mEtUrl = (EditText) findViewById(R.id.et_url);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void onMyClick(View v) {

    }

    @Override
    public void onRightTextClick() {
        super.onRightTextClick();
        // Neither field is checked before sending, so empty text or an empty URL reaches the
        // server unchanged.
        publish();
    }

    private void publish() {
        showProgressDialog("请稍后");

        HttpParams httpParams = new HttpParams();
        httpParams.put("type", 9);
        httpParams.put("uid", (String) SPUtils.get(this, "uid", ""));
        httpParams.put("title", mEtContent.getText().toString());
        // Only the URL is trimmed; the comment text is sent exactly as typed.
        httpParams.put("transmit", mEtUrl.getText().toString().trim());

        OkHttpUtils.post("http://api.social.example:1337/api/dynamics").tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams)
                .execute(new JsonCallback<UserModel>(new TypeToken<UserModel>() {}.getType()) {
                    @Override
                    public void onSuccess(Result<UserModel> result, Call call, Response response) {
                        // The server's info message is shown for both a success and a failure
                        // status.
                        ToastUtils.showShort(mContext, result.getInfo());
                        if (result.getStatus() == 0) {
                            setResult(106);
                            finish();
                        }
                        // Dismissed after every reply, so after a failed post the form is usable
                        // again.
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
