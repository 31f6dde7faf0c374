package com.tordalia.tordalia.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * 评论框淡出后收起它，重新显示底部工具栏
 */
class HideAnimationListener2 implements Animation.AnimationListener {

    private final NewsDetailActivity activity;

    HideAnimationListener2(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.commentPanel.clearAnimation();
        activity.commentPanel.setVisibility(View.GONE);
        activity.contentContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
