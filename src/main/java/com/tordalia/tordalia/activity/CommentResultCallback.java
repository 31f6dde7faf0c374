package com.tordalia.tordalia.activity;

import com.tordalia.tordalia.utils.RequestUtils;

/**
 * 评论发出后（成功或失败）隐藏加载层
 */
class CommentResultCallback implements RequestUtils.CommentResult {

    private final NewsDetailActivity activity;

    CommentResultCallback(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void commentResult(String result) {
        activity.baseActivity.hideAllLayouts();
    }
}
