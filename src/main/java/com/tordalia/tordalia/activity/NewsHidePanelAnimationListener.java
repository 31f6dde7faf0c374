/*
 * Hands NewsDetailActivity's comment panel and content container to PanelHideListener.
 */
package com.tordalia.tordalia.activity;

/**
 * 评论框淡出后收起它，重新显示底部工具栏
 */
class NewsHidePanelAnimationListener extends PanelHideListener {

    NewsHidePanelAnimationListener(NewsDetailActivity activity) {
        super(activity.commentPanel, activity.contentContainer);
    }
}
