/*
 * Runs focusCommentInput through AnimationEndListener when the animation ends.
 */
package com.tordalia.tordalia.activity;

import com.tordalia.tordalia.listener.AnimationEndListener;

/**
 * 评论框淡入后让输入框获得焦点
 */
class NewsShowPanelAnimationListener extends AnimationEndListener {

    NewsShowPanelAnimationListener(NewsDetailActivity activity) {
        super(activity::focusCommentInput);
    }
}
