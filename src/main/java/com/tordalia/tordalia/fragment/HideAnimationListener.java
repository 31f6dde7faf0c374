/*
 * When the animation ends, sets the given view to GONE so that it no longer takes up layout space.
 */
package com.tordalia.tordalia.fragment;

import android.view.View;

import com.tordalia.tordalia.listener.AnimationEndListener;

/**
 * 发布按钮移出后隐藏
 */
class HideAnimationListener extends AnimationEndListener {

    HideAnimationListener(SimpleWeikeFragment fragment, View view) {
        super(() -> view.setVisibility(View.GONE));
    }
}
