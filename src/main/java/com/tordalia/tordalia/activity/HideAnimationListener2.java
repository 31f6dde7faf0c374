package com.tordalia.tordalia.activity;

/**
 * 评论框淡出后收起它，重新显示底部工具栏
 */
class HideAnimationListener2 extends PanelHideListener {

    HideAnimationListener2(NewsDetailActivity activity) {
        super(activity.commentPanel, activity.contentContainer);
    }
}
