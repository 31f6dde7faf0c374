/*
 * Base class for the app's fragments, built around lazy loading. initViews runs as soon as the
 * view is created, but initData and initEvents wait until the view exists and the fragment has
 * been reported visible. They run once per created view. Visibility changes arrive through
 * onVisibleToUserChanged, which also logs an analytics event. The class mirrors the activity
 * base's click filter, progress dialog, login helpers and sharing, and uses the host activity as
 * its context.
 */
package com.tordalia.tordalia.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordalia.tordalia.ui.activity.LoginActivity;
import com.tordalia.tordalia.ui.widget.dialog.CustomProgressDialog;
import com.tordalia.tordalia.util.SPUtils;
import com.tordalia.tordalia.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public abstract class BaseFragment extends BasestFragment implements
        View.OnClickListener {
    /**
     * The host activity, taken in onCreate; the dialog helpers cast it to Activity.
     */
    protected Context mContext;
    protected CustomProgressDialog mProgressDialog;
    private long mClickTime = 0;
    private int mTempViewId;

    /**
     * True from a visible callback until the next invisible one; it is one of the three conditions
     * that lazyLoad checks.
     */
    protected boolean mIsVisible;
    /**
     * Set once the view is created and initViews has run; it is never cleared afterwards.
     */
    private boolean mIsPrepared;
    /**
     * Stops initData and initEvents from running twice for the same view; onViewCreated resets it.
     */
    private boolean mIsLoaded = false;

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser,
                                       boolean invokeInResumeOrPause) {
        super.onVisibleToUserChanged(isVisibleToUser, invokeInResumeOrPause);

        if (isVisibleToUser) {
            // The event name is "switch_" plus the lowercased class name with "fragment" removed.
            // For example, ActiveFragment becomes "activefragment" and then "switch_active".
            String event = "switch_"
                    + getClass().getSimpleName().toLowerCase().replace(
                    "fragment", "");
            MobclickAgent.onEvent(mContext, event);
            mIsVisible = true;
            // Lazy loading is driven by onVisible, so a subclass that overrides it must call super
            // to keep loading.
            onVisible();
        } else {
            mIsVisible = false;
            onInvisible();
        }
    }

    protected void onVisible() {
        lazyLoad();
    }

    protected void onInvisible() {

    }

    /**
     * Covers both arrival orders. If the view is created while the fragment is hidden, loading
     * waits for onVisible; if visibility comes first, it waits for onViewCreated.
     */
    private void lazyLoad() {
        if (!mIsPrepared || !mIsVisible || mIsLoaded) {
            return;
        }
        // Set before initData runs, so a call made from inside the hooks cannot start a second
        // load.
        mIsLoaded = true;

        initData();
        initEvents();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A layout id of 0 produces no view at all.
        return (getLayoutId() == 0) ? null : inflater.inflate(getLayoutId(),
                container, false);
    }

    /**
     * 获取当前Fragment的LayoutId
     */
    protected abstract int getLayoutId();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cleared so that each newly created view loads its data again.
        mIsLoaded = false;

        // 初始化各个控件
        initViews(view);

        // Marked prepared only after initViews, so the data setup can rely on the views being
        // bound.
        mIsPrepared = true;
        lazyLoad();
    }

    /**
     * 初始化各个控件
     */
    protected abstract void initViews(View view);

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
     * Same click filter as the activity base: a click on the same view within 500 ms of the window
     * start is dropped, while a click on a different view still passes.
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
     * Uses the host activity and shows nothing once it is finishing or destroyed; each call
     * replaces the tracked dialog.
     */
    protected void showProgressDialog(CharSequence message) {
        if (isValidContext(mContext)) {
            CustomProgressDialog.Builder builder = new CustomProgressDialog.Builder(mContext);
            builder.setMessage(message.toString());
            mProgressDialog = builder.create();
            mProgressDialog.show();
        }
    }

    /**
     * Checks the host activity rather than the fragment's own state, and dismisses only the newest
     * dialog.
     */
    protected void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()
                && !((Activity) mContext).isDestroyed()) {
            mProgressDialog.dismiss();
        }
    }

    private boolean isValidContext(Context c) {
        Activity a = (Activity) c;
        return !a.isDestroyed() && !a.isFinishing();
    }

    protected boolean isLogin() {
        // Reads through getActivity(), while toLogin uses mContext; after onCreate both refer to
        // the host activity.
        return SPUtils.contains(getActivity(), "token");
    }

    protected void toLogin() {
        Intent it = new Intent(mContext, LoginActivity.class);
        startActivity(it);
    }

    /**
     * 分享
     */
    protected void share(SHARE_MEDIA shareMedia, String title, String content, String url, String link) {
        UMImage image = new UMImage(getActivity(), url);
        beginShare(shareMedia, title, content, image, link);
    }

    protected void share(SHARE_MEDIA shareMedia, String title, String content, Bitmap bitmap, String link) {
        UMImage image = new UMImage(getActivity(), bitmap);
        beginShare(shareMedia, title, content, image, link);
    }

    /**
     * Same share flow as the activity base, except that success calls only the no-argument
     * onShareResult.
     */
    protected void beginShare(SHARE_MEDIA shareMedia, String title, String content, UMImage image, String link) {
        new ShareAction(getActivity())
                .setPlatform(shareMedia)
                .withTitle(title)
                .withText(content)
                .withMedia(image)
                .withTargetUrl(link)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        ToastUtils.showShort(mContext, "分享成功");
                        onShareResult();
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

    protected void onShareResult() {

    }

    protected void onShareError() {

    }

    protected void onShareCancel() {

    }
}
