/*
 * Shows loaded jobs in a list backed by one CompanyDetailsAdapter; getInstance returns a new
 * object on each call.
 */
package com.tordalia.tordalia.delegate;

import android.widget.ListView;

import com.tordalia.tordalia.adapter.CompanyDetailsAdapter;
import com.tordalia.tordalia.bean.JobSearchBean;
import com.tordalia.tordalia.refresh.PullToRefreshLayout;

import java.util.List;

/**
 * 职位页的列表标签：每行一个职位（名称、日期、公司、地点、经验、薪资）
 */
public class ListRefreshDelegate extends RefreshDelegate {
    private CompanyDetailsAdapter adapter;

    public static ListRefreshDelegate getInstance() {
        return new ListRefreshDelegate();
    }

    public void setViews(ListView listView, PullToRefreshLayout refreshLayout) {
        setList(listView, refreshLayout);
    }

    @Override
    void show(List<JobSearchBean> jobs) {
        // The adapter is built once with the delegate's single final jobs list and set on the
        // view, and later loads only call notifyDataSetChanged. The context must be set before the
        // first show.
        if (adapter == null) {
            adapter = new CompanyDetailsAdapter();
            adapter.setContext(context);
            adapter.setJobs(jobs);
            ((ListView) listView).setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }
}
