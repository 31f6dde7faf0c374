/*
 * When the publish button's animation ends, clears the animation and sets the fragment as the
 * button's click listener again, so taps on the button work.
 */
package com.tordalia.tordalia.fragment;

import android.view.View;

import com.tordalia.tordalia.listener.AnimationEndListener;

/**
 * 发布按钮移回后重新响应点击
 */
class ShowAnimationListener extends AnimationEndListener {

    ShowAnimationListener(SimpleWeikeFragment fragment, View view) {
        super(() -> {
            view.clearAnimation();
            view.setOnClickListener(fragment);
        });
    }
}
