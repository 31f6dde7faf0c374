package com.tordalia.tordalia.fragment;

import android.view.View;

/**
 * 新闻页出错时点图片：重读当前的列表
 */
class NewsSearchClickListener implements View.OnClickListener {

    private final NewsPager fragment;

    NewsSearchClickListener(NewsPager fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dateDelegate.loadData();
    }
}
