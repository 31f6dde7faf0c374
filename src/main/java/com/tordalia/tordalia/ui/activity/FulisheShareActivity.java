/*
 * Loads share data for the intent's id and the uid saved in preferences. It shows the returned
 * image blurred as the background with the poster on top, and shares the poster image to the
 * WEIXIN_CIRCLE or SINA platform the user taps. When BaseActivity reports a share result, a
 * FulisheShareResultEvent is posted on the default EventBus and the screen closes. The share
 * buttons do nothing until the request has filled mShareModel.
 */
package com.tordalia.tordalia.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.event.FulisheShareResultEvent;
import com.tordalia.tordalia.model.ShareModel;
import com.tordalia.tordalia.net.Result;
import com.tordalia.tordalia.net.callback.JsonCallback;
import com.tordalia.tordalia.ui.base.BaseActivity;
import com.tordalia.tordalia.util.PromptUtils;
import com.tordalia.tordalia.util.SPUtils;
import com.tordalia.tordalia.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.model.HttpParams;
import com.lzy.okhttputils.request.GetRequest;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import jp.wasabeef.glide.transformations.BlurTransformation;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class FulisheShareActivity extends BaseActivity  {

    private ImageView mIvBackground;
    private RoundedImageView mIvPoster;
    private TextView mTvWxcircle;
    private TextView mTvSina;
    private ImageView mIvClose;

    /**
     * Null until a request succeeds with status 0. Both share buttons check it before sharing.
     */
    private ShareModel mShareModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fulishe_share;
    }

    @Override
    protected void initViews() {

        mIvBackground = (ImageView) findViewById(R.id.iv_background);
        mIvPoster = (RoundedImageView) findViewById(R.id.iv_poster);
        mTvWxcircle = (TextView) findViewById(R.id.tv_wxcircle);
        mTvSina  = (TextView) findViewById(R.id.tv_sina);
        mIvClose = (ImageView) findViewById(R.id.iv_close);

    }

    @Override
    protected void initData() {

        query();
    }

    @Override
    protected void initEvents() {

        mTvWxcircle.setOnClickListener(this);
        mTvSina.setOnClickListener(this);
        mIvClose.setOnClickListener(this);

    }

    @Override
    protected void onMyClick(View v) {

        switch (v.getId()) {

            case R.id.iv_close:
                finish();
                break;

            case R.id.tv_wxcircle:
                // Both platforms receive the same poster URL that setData shows in mIvPoster.
                if (mShareModel != null) shareImage(SHARE_MEDIA.WEIXIN_CIRCLE, mShareModel.getPoster_pic());
                break;

            case R.id.tv_sina:
                if (mShareModel != null) shareImage(SHARE_MEDIA.SINA, mShareModel.getPoster_pic());
                break;
        }
    }

    @Override
    protected void onShareResult(SHARE_MEDIA platform) {
        // The parent handling runs first, then the event is posted, then the screen closes.
        super.onShareResult(platform);

        EventBus.getDefault().post(new FulisheShareResultEvent());

        finish();
    }

    private void query() {

        showProgressDialog("正在加载");

        HttpParams httpParams = new HttpParams();
        // A missing uid is sent as an empty string.
        httpParams.put("uid", (String) SPUtils.get(this, "uid", ""));
        httpParams.put("id", getIntent().getStringExtra("id"));


        GetRequest getRequest =
                OkHttpUtils.get("https://api.app.example/app_2/api/fulishe_sign")
                        .tag(this)
                        .cacheKey("cacheKey")
                        .cacheMode(CacheMode.NO_CACHE)
                        .params(httpParams);


        // Parsed as a single ShareModel rather than a page of items.
        getRequest.execute(new JsonCallback<ShareModel>(ShareModel.class) {

            @Override
            public void onSuccess(Result<ShareModel> result, Call call, Response response) {

                // On success the dialog is hidden first, whatever the status turns out to be.
                hideProgressDialog();

                if(result != null) {

                    if(result.getStatus() == 0) {

                        // setData reads mShareModel, so it must be assigned first.
                        mShareModel = result.getData();
                        setData();

                    } else {

                        ToastUtils.showShort(mContext, result.getInfo());
                    }
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {

                // On error mShareModel stays null, so the share buttons keep ignoring taps.
                PromptUtils.showError(mContext, response);
                hideProgressDialog();
            }
        });
    }

    private void setData() {

        // blurred copy of the image as background
        Glide.with(this)
                .load(mShareModel.getImageUrl())
                .bitmapTransform(new BlurTransformation(mContext, 80))
                .into(mIvBackground);

        // The poster is the image the share buttons send. dontAnimate shows it without Glide's
        // default transition.
        Glide.with(this)
                .load(mShareModel.getPoster_pic())
                .dontAnimate()
                .into(mIvPoster);

    }
}
