package com.tordalia.tordalia.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * 聊天按钮滑出后：藏起它，再接回点击
 */
class HideAnimationListener implements Animation.AnimationListener {
    private final GroupDetail activity;
    private final View view;

    HideAnimationListener(GroupDetail activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        view.setOnClickListener(activity);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
