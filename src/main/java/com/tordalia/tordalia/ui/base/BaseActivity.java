/*
 * Base class for the app's activities. onCreate locks the screen to portrait, sets the layout and
 * tints the status bar. It then calls the title-bar setup and the subclass hooks initViews,
 * initData and initEvents, in that order. Clicks sent through onClick are filtered for rapid
 * repeats before they reach onMyClick. The class also provides a progress dialog, a login check
 * with a redirect, and social sharing through ShareAction, whose outcome is shown in a toast and
 * passed to overridable hooks.
 */
package com.tordalia.tordalia.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.ui.activity.LoginActivity;
import com.tordalia.tordalia.ui.widget.TitleBar;
import com.tordalia.tordalia.ui.widget.dialog.CustomProgressDialog;
import com.tordalia.tordalia.util.SPUtils;
import com.tordalia.tordalia.util.StatusBarCompat;
import com.tordalia.tordalia.util.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 基类 Activity,一般项目中的 Activity 都从此继承 统一管理 findview,初始化数据,设置事件
 */

public abstract class BaseActivity extends BasestActivity implements
        View.OnClickListener, TitleBar.OnTitleBarClickListener {
    /**
     * Set to this activity in onCreate and used as the Context for the toasts in the share
     * callbacks.
     */
    protected Context mContext;
    /**
     * Stays null when the layout has no view with id title_bar, and then no title-bar callbacks
     * ever arrive.
     */
    protected TitleBar mTitleBar;
    protected CustomProgressDialog mProgressDialog;

    /**
     * Time at which the current 500 ms click window opened; it starts at 0, so the first click
     * always passes.
     */
    private long mClickTime = 0;
    /**
     * Id of the last view whose click was passed on; the next click inside the window is compared
     * against it.
     */
    private int mTempViewId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mContext = this;
        // A layout id of 0 skips the content view, the status-bar tint, the title bar and all
        // three init hooks, so the subclass must do all of its own setup.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
            StatusBarCompat.compat(this, Color.parseColor("#666666"));

            // 初始化标题栏
            initTitleBar();

            // Runs after initTitleBar, so mTitleBar is already set when initViews runs, and
            // listeners are attached in initEvents only after initData.
            initViews();
            initData();
            initEvents();
        }
    }

    /**
     * 获取当前Activity的LayoutId
     */
    protected abstract int getLayoutId();

    /**
     * 初始化各个控件
     */
    protected abstract void initViews();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化监听
     */
    protected abstract void initEvents();

    /**
     * 控件的点击事件
     */
    protected abstract void onMyClick(View v);

    /**
     * A click is dropped only when it comes within 500 ms of the window start and hits the same
     * view as the last click that passed. Example: view A at t=0 passes and opens the window; A at
     * t=300 is dropped; B at t=400 passes but the window still starts at 0; B at t=600 passes and
     * opens a new window.
     */
    @Override
    public void onClick(View v) {
        long mNowTime = System.currentTimeMillis();
        long mDifferent = mNowTime - mClickTime;
        if (mDifferent > 500) {
            mClickTime = System.currentTimeMillis();
        } else {
            if (mTempViewId == v.getId()) {
                return;
            }
        }
        mTempViewId = v.getId();
        onMyClick(v);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        // 获取控件
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        // 绑定点击事件
        if (mTitleBar != null) {
            mTitleBar.setOnTitleBarClickListener(this);
        }
    }

    @Override
    public void onTitleTextClick() {
    }

    /**
     * By default the left title-bar icon closes the activity; the other title-bar callbacks do
     * nothing unless a subclass overrides them.
     */
    @Override
    public void onLeftIconClick() {
        finish();
    }

    @Override
    public void onRightIconClick() {

    }

    @Override
    public void onRightIcon2Click() {

    }

    @Override
    public void onLeftTextClick() {

    }

    @Override
    public void onRightTextClick() {

    }

    /**
     * Builds and shows a new dialog on every call and keeps only the newest one in
     * mProgressDialog. Nothing is shown once the activity is finishing or destroyed, and message
     * must be non-null because toString is called on it.
     */
    protected void showProgressDialog(CharSequence message) {
        if (isValidContext(this)) {
            CustomProgressDialog.Builder builder = new CustomProgressDialog.Builder(
                    BaseActivity.this);
            builder.setMessage(message.toString());
            mProgressDialog = builder.create();
            mProgressDialog.show();
        }
    }

    /**
     * Dismisses only the dialog from the latest showProgressDialog call, and only while it is
     * showing and the activity is not destroyed; it does nothing if no dialog was ever shown.
     */
    protected void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()
                && !isDestroyed()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Login state is judged only by whether SPUtils reports a stored "token" key, whatever its
     * value.
     */
    protected boolean isLogin() {
        return SPUtils.contains(BaseActivity.this,
                "token");
    }

    /**
     * Starts LoginActivity on top of this activity without finishing it.
     */
    protected void toLogin() {
        Intent it = new Intent(BaseActivity.this, LoginActivity.class);
        startActivity(it);
    }

    /**
     * 分享
     */
    protected void share(SHARE_MEDIA shareMedia, String title, String content, String url, String link) {
        // Builds the image from the url string; the Bitmap overload below differs only in its
        // image source.
        UMImage image = new UMImage(this, url);
        beginShare(shareMedia, title, content, image, link);
    }

    protected void share(SHARE_MEDIA shareMedia, String title, String content, Bitmap bitmap, String link) {
        UMImage image = new UMImage(this, bitmap);
        beginShare(shareMedia, title, content, image, link);
    }

    /**
     * 分享单张图片
     */
    protected void shareImage(SHARE_MEDIA shareMedia, String imageUrl) {
        // Shares the image alone: title, text and target link are all passed as null.
        beginShare(shareMedia, null, null, new UMImage(this, imageUrl), null);
    }

    /**
     * All share variants end here. The platform, title, text, image and link go into one
     * ShareAction, whose callback shows a toast for the outcome and then calls the matching hook.
     */
    protected void beginShare(SHARE_MEDIA shareMedia, String title, String content, UMImage image, String link) {
        new ShareAction(BaseActivity.this)
                .setPlatform(shareMedia)
                .withTitle(title)
                .withText(content)
                .withMedia(image)
                .withTargetUrl(link)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        // On success, onShareResult() runs before onShareResult(platform), so a
                        // subclass may override either one.
                        ToastUtils.showShort(mContext, "分享成功");
                        onShareResult();
                        onShareResult(platform);
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        ToastUtils.showShort(mContext, "分享失败");
                        onShareError();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        ToastUtils.showShort(mContext, "取消分享");
                        onShareCancel();
                    }
                }).share();
    }

    /**
     * Empty hooks for subclasses; each runs after its toast has been shown.
     */
    protected void onShareResult() {

    }

    protected void onShareError() {

    }

    protected void onShareCancel() {

    }

    /**
     * The cast requires c to be an Activity; the only caller here passes this.
     */
    private boolean isValidContext(Context c) {
        Activity a = (Activity) c;
        return !a.isDestroyed() && !a.isFinishing();
    }
}
