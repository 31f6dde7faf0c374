package com.tordalia.tordalia.activity;

import com.tordalia.tordalia.listener.AnimationEndListener;

/**
 * 评论框淡入后让输入框获得焦点
 */
class ShowAnimationListener2 extends AnimationEndListener {

    ShowAnimationListener2(NewsDetailActivity activity) {
        super(activity::focusCommentInput);
    }
}
