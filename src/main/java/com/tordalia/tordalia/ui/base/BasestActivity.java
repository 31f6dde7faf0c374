/*
 * Reports each resume and pause to the Umeng MobclickAgent so page time is recorded, and offers
 * onShareResult as an empty hook.
 */
package com.tordalia.tordalia.ui.base;

import android.support.v4.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 所有 Activity 的最底层基类:统计页面时长,分享成功时回调 onShareResult(SHARE_MEDIA)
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
     * Does nothing by default; subclasses override it to react to the given platform.
     */
    protected void onShareResult(SHARE_MEDIA platform) {

    }
}
