package com.tordalia.tordalia.ui.base;

import android.support.v4.app.FragmentActivity;

import com.tordalia.tordalia.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 所有 Activity 的最底层基类:统计页面时长,分享单张图片
 */
public abstract class BasestActivity extends FragmentActivity {

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 分享图片,成功后调用 onShareResult(SHARE_MEDIA)
     */
    protected void shareImage(SHARE_MEDIA shareMedia, String imageUrl) {
        new ShareAction(this)
                .setPlatform(shareMedia)
                .withMedia(new UMImage(this, imageUrl))
                .setCallback(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        ToastUtils.showShort(BasestActivity.this, "分享成功");
                        onShareResult(platform);
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        ToastUtils.showShort(BasestActivity.this, "分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        ToastUtils.showShort(BasestActivity.this, "取消分享");
                    }
                }).share();
    }

    protected void onShareResult(SHARE_MEDIA platform) {

    }
}
