/*
 * News lists reuse PagerLoadDelegate's paging through the attach and setQuery wrappers, and they
 * open NewsDetailActivity with the article id and a news marker.
 */
package com.tordalia.tordalia.delegate;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.tordalia.tordalia.activity.NewsDetailActivity;
import com.tordalia.tordalia.bean.ArticleItemBean;
import com.tordalia.tordalia.refresh.PullToRefreshLayout;

/**
 * 新闻列表的数据（见 PagerLoadDelegate），一项打开新闻详情
 */
public abstract class DateDelegate extends PagerLoadDelegate {

    public void attach(Fragment fragment, Activity activity, PagerListener listener, ListView listView, PullToRefreshLayout refreshLayout) {
        init(fragment, activity, listener, listView, refreshLayout);
    }

    /**
     * page is one-based here: setQuery(3, q) stores 2, so the next load-more asks for page 3;
     * passing 0 or 1 stores 0.
     */
    public void setQuery(int page, String query) {
        setSearchParams(page, query);
    }

    @Override
    Intent detail(ArticleItemBean article) {
        return new Intent(activity, NewsDetailActivity.class).putExtra("news_detail_id", article.getId()).putExtra("news_detail_skip", "news");
    }
}
