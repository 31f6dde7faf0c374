/*
 * Shows loaded jobs as grid cells with the job name above the company name; getInstance returns a
 * new object on each call.
 */
package com.tordalia.tordalia.delegate;

import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.bean.JobSearchBean;
import com.tordalia.tordalia.refresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 职位页的网格标签：每格一个职位名和它的公司
 */
public class GridRefreshDelegate extends RefreshDelegate {

    public static GridRefreshDelegate getInstance() {
        return new GridRefreshDelegate();
    }

    public void setViews(GridView gridView, PullToRefreshLayout refreshLayout) {
        setList(gridView, refreshLayout);
    }

    @Override
    void show(List<JobSearchBean> jobs) {
        // A fresh adapter is set on every load, so the grid is rebuilt from the whole accumulated
        // jobs list; two pages of 10, for example, give 20 cells.
        List<String> cells = new ArrayList<String>();
        for (JobSearchBean job : jobs) {
            cells.add(job.getJobName() + "\n" + job.getCompanyName());
        }
        ((GridView) listView).setAdapter(new ArrayAdapter<String>(context, R.layout.item_city, cells));
    }
}
