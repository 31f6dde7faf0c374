/*
 * Handles one page of a SearchWeikeDetail search. It ends the activity's loading and reads the
 * list under data.items. Page 0 replaces the results and later pages are appended. It creates the
 * adapter once and afterwards only notifies it, then chooses between the empty view and the list.
 */
package com.tordalia.tordalia.activity;

import com.alibaba.fastjson.JSON;
import com.tordalia.tordalia.adapter.SearchWeikeAdapter;
import com.tordalia.tordalia.bean.DcFeverChildrenBean;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.http.JSONResponseHandler;

import java.util.List;

/**
 * 微客搜索一页的结果：第 0 页替换列表，其后接在后面；没有结果时显示空，失败时显示出错
 */
class INews extends JSONResponseHandler {
    private final SearchWeikeDetail activity;
    private final boolean needLoading;
    private final int page;

    INews(SearchWeikeDetail activity, boolean needLoading, int page) {
        this.activity = activity;
        this.needLoading = needLoading;
        this.page = page;
    }

    @Override
    public void onComplete(int statusCode, JSONResponseBean body) {
        // Called before any branch, so loading ends both on success and when the server rejects
        // the request.
        activity.onLoadComplete();
        if (statusCode != 0) {
            activity.showErrorState(page, needLoading, body == null ? null : body.getInfo());
            return;
        }
        // Expects data to be a JSON object with an items array; this line is only reached with
        // status 0.
        List<DcFeverChildrenBean> found = JSON.parseArray(JSON.parseObject(body.getData()).getString("items"), DcFeverChildrenBean.class);
        if (page == 0) {
            activity.results.clear();
        }
        if (found != null) {
            activity.results.addAll(found);
            // pageIndex only moves on when a list was parsed, e.g. page 2 sets it to 3, so a null
            // list leaves the next request on the same page.
            activity.pageIndex = page + 1;
        }
        if (activity.resultAdapter == null) {
            activity.resultAdapter = new SearchWeikeAdapter(activity, activity.results);
            activity.resultListView.setAdapter(activity.resultAdapter);
        } else {
            activity.resultAdapter.notifyDataSetChanged();
        }
        if (activity.results.isEmpty()) {
            activity.showEmptyState(page, needLoading);
        } else {
            activity.hideAllLayouts();
        }
    }

    @Override
    public void onError(int statusCode, Throwable error, String errorMessage) {
        super.onError(statusCode, error, errorMessage);
        activity.onLoadComplete();
        activity.showContentWithErrors(page, needLoading, "no_exist_transparency");
    }
}
