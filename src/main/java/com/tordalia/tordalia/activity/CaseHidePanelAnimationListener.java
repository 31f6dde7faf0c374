package com.tordalia.tordalia.activity;

import android.view.View;

import com.tordalia.tordalia.listener.AnimationEndListener;

/**
 * 评论框淡出后收起它，重新显示底部工具栏
 */
class CaseHidePanelAnimationListener extends AnimationEndListener {

    CaseHidePanelAnimationListener(CaseDetailActivity activity) {
        super(() -> {
            activity.commentPanel.clearAnimation();
            activity.commentPanel.setVisibility(View.GONE);
            activity.toolbar.setVisibility(View.VISIBLE);
        });
    }
}
