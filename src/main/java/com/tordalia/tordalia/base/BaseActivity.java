/*
 * Gives activities the LoadState overlay. initToLoad finds a load_state view inside the page, or
 * inflates one and adds it. The show methods then choose one state. Every method except gotoLogin
 * checks mState, so calls before initToLoad do nothing.
 */
package com.tordalia.tordalia.base;

import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.LoginActivity;

/**
 * 旧版页面的基类：在页面上叠加加载中、出错和空数据三种状态（见 LoadState）。
 * 先 setContentView，再 initToLoad(根布局)。
 */
public class BaseActivity extends AppCompatActivity {

    /** 出错状态的重试图片 */
    public ImageView errorImage;

    private LoadState mState;

    /**
     * 在页面根布局上准备状态层；根布局是 FrameLayout/RelativeLayout 时加在其中，否则加在它的父布局中。
     */
    public void initToLoad(View root) {
        // A load_state already inside root is reused instead of inflating another.
        View state = root.findViewById(R.id.load_state);
        if (state == null) {
            // Inflated without a parent. addView below gives it full-size layout params.
            state = LayoutInflater.from(root.getContext()).inflate(R.layout.load_state, null);
            // FrameLayout and RelativeLayout can stack the overlay over their children. Otherwise
            // it goes into root's parent, and failing that into the activity's content frame.
            ViewGroup host = root instanceof FrameLayout || root instanceof RelativeLayout ? (ViewGroup) root
                    : root.getParent() instanceof ViewGroup ? (ViewGroup) root.getParent()
                    : (ViewGroup) findViewById(android.R.id.content);
            // Added last, so it draws above earlier children.
            host.addView(state, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        mState = new LoadState(state);
        errorImage = mState.errorImage;
    }

    /** 显示加载中（show 为 false 时不显示） */
    public void showContent(int page, boolean show, String transparency) {
        if (show && mState != null) {
            // Only "exist_transparency" gives the see-through background.
            mState.show(page, mState.loading, transparency, null);
        }
    }

    /** 显示带提示文字的加载中 */
    public void showLoading(int page, boolean show, String message) {
        if (show && mState != null) {
            // Always opaque. A non-null message replaces the loading text.
            mState.show(page, mState.loading, "no_exist_transparency", message);
        }
    }

    /** 显示空数据 */
    public void showEmptyState(int page, boolean animate) {
        if (mState != null) {
            mState.show(page, mState.empty, "no_exist_transparency", null);
        }
    }

    /** 显示出错及提示文字 */
    public void showErrorState(int page, boolean animate, String message) {
        if (mState != null) {
            mState.show(page, mState.error, "no_exist_transparency", message);
        }
    }

    /** 在内容上显示出错 */
    public void showContentWithErrors(int page, boolean animate, String transparency) {
        if (mState != null) {
            // A null message keeps the error text already shown.
            mState.show(page, mState.error, transparency, null);
        }
    }

    /** 隐藏所有状态，只显示内容 */
    public void hideAllLayouts() {
        if (mState != null) {
            mState.hide();
        }
    }

    /** 打开（旧版的）登录页面 */
    public void gotoLogin() {
        LoginActivity.launch(this);
    }
}
