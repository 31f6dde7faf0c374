/*
 * Ignores the result string and only hides the given activity's overlays, so the same action runs
 * whatever the comment outcome.
 */
package com.tordalia.tordalia.activity;

import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.utils.RequestUtils;

/**
 * 评论发出后（成功或失败）隐藏加载层
 */
class LoadingHideResult implements RequestUtils.CommentResult {

    private final BaseActivity loading;

    LoadingHideResult(BaseActivity loading) {
        this.loading = loading;
    }

    @Override
    public void commentResult(String result) {
        loading.hideAllLayouts();
    }
}
