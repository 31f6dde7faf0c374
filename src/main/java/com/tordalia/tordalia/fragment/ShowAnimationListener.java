package com.tordalia.tordalia.fragment;

import android.view.View;
import android.view.animation.Animation;

/**
 * 发布按钮移回后重新响应点击
 */
class ShowAnimationListener implements Animation.AnimationListener {
    private final SimpleWeikeFragment fragment;
    private final View view;

    ShowAnimationListener(SimpleWeikeFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.clearAnimation();
        view.setOnClickListener(fragment);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
