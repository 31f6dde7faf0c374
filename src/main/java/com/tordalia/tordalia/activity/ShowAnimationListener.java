package com.tordalia.tordalia.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * 聊天按钮滑回后：确保它可点
 */
class ShowAnimationListener implements Animation.AnimationListener {
    private final GroupDetail activity;
    private final View view;

    ShowAnimationListener(GroupDetail activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setOnClickListener(activity);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
