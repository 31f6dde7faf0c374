/*
 * When the slide-out animation ends, hides the view and makes the activity its click listener
 * again.
 */
package com.tordalia.tordalia.activity;

import android.view.View;

import com.tordalia.tordalia.listener.AnimationEndListener;

/**
 * 聊天按钮滑出后：藏起它，再接回点击
 */
class HideAnimationListener extends AnimationEndListener {

    HideAnimationListener(GroupDetail activity, View view) {
        super(() -> {
            view.setVisibility(View.GONE);
            view.setOnClickListener(activity);
        });
    }
}
