/*
 * Puts each fragment's content and a LoadState overlay into a new FrameLayout. The overlay is
 * built once; when the view is recreated, the old overlay is detached and added again. The show
 * and hide methods need onCreateView to have run, since mState and loadingViewLayout are null
 * before it.
 */
package com.tordalia.tordalia.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tordalia.tordalia.R;

/**
 * 旧版 Fragment 的基类：子类在 createContentView 中创建内容并调用 initViews(内容)，
 * 基类把内容和加载中、出错、空数据三种状态层放在一起（见 LoadState）。
 */
public abstract class BaseFragment extends Fragment {

    /** 所在的页面 */
    public Activity activity;
    /** createContentView 创建的内容 */
    public View contentView;
    public View loadingViewLayout;
    public View errorViewLayout;
    /** 出错状态的重试图片 */
    public ImageView errorImage;

    private LoadState mState;

    /** 创建本 Fragment 的内容 */
    public abstract View createContentView(LayoutInflater inflater);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Set on attach, before onCreateView.
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A subclass may already call initViews inside createContentView. In that case mState is
        // set, and the else branch only records the content.
        View content = createContentView(inflater);
        if (mState == null) {
            initViews(content);
        } else {
            contentView = content;
            // A View can have only one parent, so the overlay must leave the old root first, or
            // addView throws.
            if (mState.root.getParent() instanceof ViewGroup) {
                ((ViewGroup) mState.root.getParent()).removeView(mState.root);
            }
        }
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Added second, so the overlay draws above the content.
        root.addView(mState.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return root;
    }

    /** 记下内容并准备状态层 */
    public void initViews(View content) {
        contentView = content;
        mState = new LoadState(LayoutInflater.from(content.getContext()).inflate(R.layout.load_state, null));
        loadingViewLayout = mState.loading;
        errorViewLayout = mState.error;
        errorImage = mState.errorImage;
    }

    /** 子类准备数据（覆盖时先调用 super.initData()），基类不做事 */
    public void initData() {
    }

    /** 显示加载中（show 为 false 时不显示） */
    public void showContent(int page, boolean show, String transparency) {
        if (show) {
            mState.show(page, mState.loading, transparency, null);
        }
    }

    /** 显示空数据 */
    public void showEmptyState(int page, boolean animate) {
        mState.show(page, mState.empty, "no_exist_transparency", null);
    }

    /** 显示出错及提示文字 */
    public void showErrorState(int page, boolean animate, String message) {
        mState.show(page, mState.error, "no_exist_transparency", message);
    }

    /** 隐藏加载中 */
    public void hideLoadingView() {
        // Hides only the loading layer. Error and empty keep their visibility.
        loadingViewLayout.setVisibility(View.GONE);
    }

    /** 隐藏所有状态，只显示内容 */
    public void hideAllLayouts() {
        mState.hide();
    }
}
