/*
 * Hands the news page's baseActivity to LoadingHideResult as the overlay to hide.
 */
package com.tordalia.tordalia.activity;

/**
 * 评论发出后（成功或失败）隐藏加载层
 */
class CommentResultCallback extends LoadingHideResult {

    CommentResultCallback(NewsDetailActivity activity) {
        super(activity.baseActivity);
    }
}
