/*
 * Retry handler for the hot-topic empty page. It hides the empty view first and then calls the
 * fragment's onLoadMore, so the list area is visible while the request runs.
 */
package com.tordalia.tordalia.fragment;

import android.view.View;

import com.tordalia.tordalia.listener.ClickAction;

/**
 * 热门话题空页面的“重试”：收起空页面，再请求当前页。
 */
class RetryClickListener extends ClickAction {
    RetryClickListener(TopicHotFragment fragment) {
        super(() -> {
            fragment.emptyView.setVisibility(View.GONE);
            fragment.onLoadMore();
        });
    }
}
