/*
 * Adapts Animation.AnimationListener to one Runnable that runs when the animation ends; start and
 * repeat events are ignored.
 */
package com.tordalia.tordalia.listener;

import android.view.animation.Animation;

/**
 * 只关心动画结束的 AnimationListener：结束时做 onEnd
 */
public class AnimationEndListener implements Animation.AnimationListener {

    private final Runnable onEnd;

    public AnimationEndListener(Runnable onEnd) {
        this.onEnd = onEnd;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        onEnd.run();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
