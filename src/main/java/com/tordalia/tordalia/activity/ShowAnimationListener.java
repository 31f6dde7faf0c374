/*
 * When the chat button's show animation ends, sets GroupDetail as the button's click listener
 * again so taps reach the activity.
 */
package com.tordalia.tordalia.activity;

import android.view.View;

import com.tordalia.tordalia.listener.AnimationEndListener;

/**
 * 聊天按钮滑回后：确保它可点
 */
class ShowAnimationListener extends AnimationEndListener {

    ShowAnimationListener(GroupDetail activity, View view) {
        super(() -> view.setOnClickListener(activity));
    }
}
