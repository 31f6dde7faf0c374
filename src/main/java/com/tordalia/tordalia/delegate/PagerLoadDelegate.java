/*
 * Holds the paging state for an article list and reacts to its pull gestures. init must run first,
 * because it wires the list's item clicks and the layout's refresh events to this object.
 * loadData, onRefresh and onLoadMore all go through load, which requests a page and, when the
 * reply arrives, rebuilds or extends articles. page moves forward only after a non-empty page
 * arrives, and release makes later replies be ignored.
 */
package com.tordalia.tordalia.delegate;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.tordalia.tordalia.adapter.ArticleAdapter;
import com.tordalia.tordalia.bean.ArticleItemBean;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.bean.ListResponseBean;
import com.tordalia.tordalia.http.JSONResponseHandler;
import com.tordalia.tordalia.refresh.OnRefreshListener;
import com.tordalia.tordalia.refresh.PullToRefreshLayout;
import com.tordalia.tordalia.utils.NetWorkUtils;
import com.tordalia.tordalia.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新闻、案例列表的数据：分页（每页 10 条）读取文章，下拉从第一页重读，上拉读下一页，点一项打开详情。
 * 子类给出列表的地址和详情页；搜索时地址带上关键字 q。
 */
public abstract class PagerLoadDelegate implements OnRefreshListener, AdapterView.OnItemClickListener {
    Activity activity;
    PagerListener pagerListener;
    public ListView listView;
    PullToRefreshLayout refreshLayout;
    public List<ArticleItemBean> articles;
    /**
     * Zero-based index of the last page shown; onLoadMore asks for page + 1.
     */
    int page = 0;
    String query;
    /**
     * Once true, it stays true, and replies that arrive afterward change nothing.
     */
    boolean released;

    /** 列表的地址 */
    abstract String url();

    /** 点一项打开的详情页：新闻或案例 */
    abstract Intent detail(ArticleItemBean article);

    public void init(Fragment fragment, Activity activity, PagerListener listener, ListView listView, PullToRefreshLayout refreshLayout) {
        this.activity = activity;
        this.pagerListener = listener;
        this.listView = listView;
        this.refreshLayout = refreshLayout;
        listView.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    public void setSearchParams(int page, String query) {
        this.page = Math.max(page - 1, 0);
        this.query = query;
    }

    public List<ArticleItemBean> getData() {
        return articles;
    }

    /** 不再接收还在路上的结果 */
    public void release() {
        released = true;
    }

    public void loadData() {
        load(null, 0);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pull) {
        load(pull, 0);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pull) {
        load(pull, page + 1);
    }

    void load(final PullToRefreshLayout pull, final int p) {
        // The loading view appears only for a first load; pull gestures show their own indicator.
        if (pull == null) {
            pagerListener.showLoading();
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("p", p);
        params.put("pagesize", 10);
        params.put("_", System.currentTimeMillis());
        if (query != null) {
            params.put("q", query);
        }
        NetWorkUtils.getInstance().get(url(), params, new JSONResponseHandler() {
            @Override
            public void onComplete(int statusCode, JSONResponseBean body) {
                // After release the reply is dropped, leaving the loading view and the pull state
                // as they were.
                if (released) {
                    return;
                }
                pagerListener.hideLoading();
                // A statusCode other than 0 gives null items, which are handled as a failure with
                // a toast.
                List<ArticleItemBean> items = statusCode == 0
                        ? JSON.parseArray(JSON.parseObject(body.getData(), ListResponseBean.class).getItems(), ArticleItemBean.class) : null;
                // An empty page still finishes the pull as a success.
                finish(pull, items == null ? PullToRefreshLayout.FAIL : PullToRefreshLayout.SUCCEED);
                if (items == null) {
                    ToastUtils.getToast(activity, "加载失败").show();
                    return;
                }
                if (items.isEmpty()) {
                    // Example: page 0 of a search with no items shows the search-empty state, page
                    // 0 without a query shows the plain empty state, and an empty page 2 only
                    // shows a toast and leaves page unchanged.
                    if (p == 0 && query != null) {
                        pagerListener.showSearchEmpty(p, true);
                    } else if (p == 0) {
                        pagerListener.showEmpty(p, true);
                    } else {
                        ToastUtils.getToast(activity, "没有更多了").show();
                    }
                    return;
                }
                // Page 0 starts a new list so a refresh replaces the old rows; later pages append.
                if (p == 0 || articles == null) {
                    articles = new ArrayList<ArticleItemBean>();
                }
                articles.addAll(items);
                // page advances only here, so a failed or empty page 3 is requested again on the
                // next load-more.
                page = p;
                listView.setAdapter(new ArticleAdapter(activity, articles));
                // For later pages this keeps the first new row in view: with 20 articles after
                // adding 10, the position is 10.
                listView.setSelection(p == 0 ? 0 : articles.size() - items.size());
            }

            @Override
            public void onError(int statusCode, Throwable error, String errorMessage) {
                if (!released) {
                    pagerListener.hideLoading();
                    finish(pull, PullToRefreshLayout.FAIL);
                    ToastUtils.getToast(activity, "网络连接失败").show();
                }
            }
        }, activity);
    }

    private void finish(PullToRefreshLayout pull, int result) {
        if (pull != null) {
            // Both finishers are called because load does not record whether the pull was a
            // refresh or a load-more.
            pull.refreshFinish(result);
            pull.loadmoreFinish(result);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.startActivity(detail(articles.get(position)));
    }
}
