package com.tordalia.tordalia.activity;

import android.view.animation.Animation;

/**
 * 评论框淡入后让输入框获得焦点
 */
class ShowAnimationListener2 implements Animation.AnimationListener {

    private final NewsDetailActivity activity;

    ShowAnimationListener2(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.focusCommentInput();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
