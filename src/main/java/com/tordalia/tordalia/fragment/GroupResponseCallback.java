/*
 * Presents a talent-square response that has already been received. onRune parses data into
 * GroupBean items and merges them into groupList: page 0 replaces the list, later pages add to it.
 * It then sets pageIndex, creates and attaches the GroupAdapter on first use, ends loading and
 * chooses the empty notice or the content. onFailure ends loading with FAIL and shows errorInfo,
 * or the default text when errorInfo is null.
 */
package com.tordalia.tordalia.fragment;

import com.alibaba.fastjson.JSON;
import com.tordalia.tordalia.adapter.GroupAdapter;
import com.tordalia.tordalia.bean.GroupBean;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.core.json.JsonResponseTask;
import com.tordalia.tordalia.refresh.PullToRefreshLayout;

import java.util.List;

/**
 * 人才广场一页的结果：第一页替换列表，以后各页接在后面，下次上拉读下一页；没有人时提示内容为空，
 * 失败时提示服务器的说明
 */
class GroupResponseCallback implements JsonResponseTask.Presenter {
    private final PersonGroup fragment;
    private final JSONResponseBean response;
    private final PullToRefreshLayout refreshLayout;
    private final int page;
    private final boolean clean;

    GroupResponseCallback(PersonGroup fragment, JSONResponseBean response, PullToRefreshLayout refreshLayout, int page, boolean clean) {
        this.fragment = fragment;
        this.response = response;
        this.refreshLayout = refreshLayout;
        this.page = page;
        this.clean = clean;
    }

    @Override
    public void onRune() {
        List<GroupBean> groups = JSON.parseArray(response.getData(), GroupBean.class);
        if (page == 0) {
            fragment.groupList.clear();
        }
        fragment.groupList.addAll(groups);
        // pageIndex advances even when the page was empty. For example, page 3 sets it to 4
        // whatever the count.
        fragment.pageIndex = page + 1;
        // The adapter wraps groupList itself, so later merges only need notifyDataSetChanged.
        if (fragment.groupAdapter == null) {
            fragment.groupAdapter = new GroupAdapter(fragment.activity, fragment.groupList);
            fragment.listView.setAdapter(fragment.groupAdapter);
        }
        fragment.groupAdapter.notifyDataSetChanged();
        fragment.finishLoading(refreshLayout, PullToRefreshLayout.SUCCEED);
        // Emptiness is checked after the merge and after loading has finished, so a later empty
        // page on a filled list still shows the content.
        if (fragment.groupList.isEmpty()) {
            fragment.showErrorState(page, clean, "对不起，内容为空");
        } else {
            fragment.hideAllLayouts();
        }
    }

    @Override
    public void onFailure(String errorInfo) {
        fragment.finishLoading(refreshLayout, PullToRefreshLayout.FAIL);
        fragment.showErrorState(page, clean, errorInfo == null ? "网络不给力" : errorInfo);
    }
}
