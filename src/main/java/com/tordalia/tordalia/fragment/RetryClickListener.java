package com.tordalia.tordalia.fragment;

import android.view.View;

/**
 * 热门话题空页面的“重试”：收起空页面，再请求当前页。
 */
class RetryClickListener implements View.OnClickListener {

    private final TopicHotFragment fragment;

    RetryClickListener(TopicHotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.emptyView.setVisibility(View.GONE);
        fragment.onLoadMore();
    }
}
