package com.tordalia.tordalia.fragment;

import android.view.View;
import android.view.animation.Animation;

/**
 * 发布按钮移出后隐藏
 */
class HideAnimationListener implements Animation.AnimationListener {
    private final View view;

    HideAnimationListener(SimpleWeikeFragment fragment, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
