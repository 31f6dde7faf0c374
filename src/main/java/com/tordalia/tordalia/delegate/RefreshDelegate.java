/*
 * Holds the paging state for one job tab and answers its pull gestures. Setup goes setContext and
 * setFragment, then a subclass's setViews, then init, then loadData; load uses the context and
 * reports through the fragment. Each reply either replaces jobs (page 0) or appends to it, then
 * hands the whole list to show, and finish decides whether the fragment shows an error or its
 * content.
 */
package com.tordalia.tordalia.delegate;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tordalia.tordalia.activity.PositionDetailActivity;
import com.tordalia.tordalia.base.BaseFragment;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.bean.JobSearchBean;
import com.tordalia.tordalia.bean.ListResponseBean;
import com.tordalia.tordalia.refresh.OnRefreshListener;
import com.tordalia.tordalia.refresh.PullToRefreshLayout;
import com.tordalia.tordalia.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 职位页一个标签（网格或列表）的数据：分页读取推荐职位，下拉从第一页重读，上拉读下一页，
 * 点一项打开职位详情。子类决定职位怎样显示。
 */
public abstract class RefreshDelegate implements OnRefreshListener, AdapterView.OnItemClickListener {
    Context context;
    AbsListView listView;
    PullToRefreshLayout refreshLayout;
    BaseFragment fragment;
    /**
     * Cleared and refilled in place, never replaced, because ListRefreshDelegate hands this same
     * list to its adapter.
     */
    final List<JobSearchBean> jobs = new ArrayList<JobSearchBean>();
    /**
     * The page the next load-more will request; it advances only after a successful reply.
     */
    int nextPage = 0;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    void setList(AbsListView listView, PullToRefreshLayout refreshLayout) {
        this.listView = listView;
        this.refreshLayout = refreshLayout;
    }

    public void init() {
        listView.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    /** 从第一页读起 */
    public void loadData() {
        // No loading view is shown here; only the error or content layouts change when the reply
        // arrives.
        load(null, 0);
    }

    /** 显示 jobs */
    abstract void show(List<JobSearchBean> jobs);

    void load(final PullToRefreshLayout pull, final int page) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("p", page);
        params.put("pagesize", 10);
        NetWorkUtils.getInstance().get("http://japi.example/api/recommendpos", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                try {
                    JSONResponseBean response = JSON.parseObject(info.result, JSONResponseBean.class);
                    // A non-zero status passes the server's info text as the error message.
                    if (response.getStatus() != 0) {
                        finish(pull, PullToRefreshLayout.FAIL, response.getInfo());
                        return;
                    }
                    ListResponseBean list = JSON.parseObject(response.getData(), ListResponseBean.class);
                    if (page == 0) {
                        jobs.clear();
                    }
                    // Example: page 0 with 10 items leaves 10 jobs and nextPage 1, and page 1 with
                    // 10 more leaves 20 jobs and nextPage 2.
                    jobs.addAll(JSON.parseArray(list.getItems(), JobSearchBean.class));
                    nextPage = page + 1;
                    show(jobs);
                    // An empty result still finishes as a success but passes a message, so the
                    // fragment's error state shows it.
                    finish(pull, PullToRefreshLayout.SUCCEED, jobs.isEmpty() ? "暂无职位" : null);
                } catch (Exception e) {
                    // Any exception here, whether from parsing or from show, ends the pull as
                    // failed.
                    finish(pull, PullToRefreshLayout.FAIL, "服务器出错，请稍后再试!");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // HTTP-level failures keep nextPage unchanged, so the next load-more repeats the
                // same page.
                finish(pull, PullToRefreshLayout.FAIL, "网络不给力");
            }
        }, context);
    }

    /** 结束下拉或上拉；error 不为 null 且没有职位可显示时显示它 */
    void finish(PullToRefreshLayout pull, int result, String error) {
        if (pull != null) {
            pull.refreshFinish(result);
            pull.loadmoreFinish(result);
        }
        // When a later page fails while jobs are already listed, this hides the error layouts and
        // keeps the list visible.
        if (error != null && jobs.isEmpty()) {
            fragment.showErrorState(0, true, error);
        } else {
            fragment.hideAllLayouts();
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pull) {
        load(pull, 0);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pull) {
        load(pull, nextPage);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PositionDetailActivity.setListener(null);
        Intent intent = new Intent(context, PositionDetailActivity.class);
        intent.putExtra("jobsearch", jobs.get(position).getJobId());
        context.startActivity(intent);
    }
}
