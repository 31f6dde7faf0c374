/*
 * Publishes a share post built from an item passed in by the launching screen. Its image URL,
 * title, target URL and type come from intent extras and are shown as a preview while the user
 * adds a comment. Tapping the right-hand text sends everything in one request and closes the
 * screen on success.
 */
package com.tordalia.tordalia.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.UserModel;
import com.tordalia.tordalia.net.Result;
import com.tordalia.tordalia.net.callback.JsonCallback;
import com.tordalia.tordalia.ui.base.BaseActivity;
import com.tordalia.tordalia.util.PromptUtils;
import com.tordalia.tordalia.util.SPUtils;
import com.tordalia.tordalia.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

public class PublishShareActivity extends BaseActivity {

    private EditText  mEtContent;
    private ImageView mIvShareImage;
    private TextView  mTvShareTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_share;
    }

    @Override
    protected void initViews() {
        mEtContent = (EditText) findViewById(R.id.et_content);
        mIvShareImage = (ImageView) findViewById(R.id.iv_share_image);
        mTvShareTitle = (TextView) findViewById(R.id.tv_share_title);
    }

    @Override
    protected void initData() {
        // The placeholder drawable shows while the image loads and also when the URL fails to
        // load.
        Glide.with(this).load(getIntent().getStringExtra("imageUrl"))
                .placeholder(R.drawable.placeholder).error(R.drawable.placeholder)
                .into(mIvShareImage);
        mTvShareTitle.setText(getIntent().getStringExtra("title"));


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
        // Runs after the base class handling. The comment is not checked, so an empty comment is
        // still posted.
        publish();
    }

    private void publish() {
        showProgressDialog("请稍后");

        HttpParams httpParams = new HttpParams();
        httpParams.put("uid", (String) SPUtils.get(this, "uid", ""));
        // -1 is sent when the launching intent carries no type.
        httpParams.put("type", getIntent().getIntExtra("type", -1));
        httpParams.put("title", mEtContent.getText().toString());
        httpParams.put("shareTitle", getIntent().getStringExtra("title"));
        // The single image URL is wrapped in a one-element JSON array, the same images format
        // PublishDynamicActivity sends.
        httpParams.put("images", new Gson().toJson(new String[]{getIntent().getStringExtra("imageUrl")}));
        // The share target link goes in transmit, the same parameter PublishUrlActivity fills with
        // its URL.
        httpParams.put("transmit", getIntent().getStringExtra("targetUrl"));


        OkHttpUtils.post("http://api.social.example:1337/api/dynamics").tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams)
                .execute(new JsonCallback<UserModel>(new TypeToken<UserModel>() {}.getType()) {
                    @Override
                    public void onSuccess(Result<UserModel> result, Call call, Response response) {
                        if (result.getStatus() == 0) {
                            // Unlike PublishDynamicActivity and PublishUrlActivity, success here
                            // sets no activity result before finishing.
                            ToastUtils.showShort(mContext, "分享成功");
                            finish();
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
}
