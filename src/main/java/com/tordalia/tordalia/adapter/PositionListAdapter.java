/*
 * Job rows: job "J" with salary "S" gives the title "J · S"; favourites are removed with type 3
 * and the job id.
 */
package com.tordalia.tordalia.adapter;

import android.content.Context;

import com.tordalia.tordalia.bean.JobSearchBean;

import java.util.List;

/**
 * 职位列表：每行职位和薪资，下面是公司、地点和经验；收藏页中可删除（删除后从列表中去掉）
 */
public class PositionListAdapter extends CollectRowsAdapter<JobSearchBean> {

    /**
     * Stored by setSource; this class never reads it.
     */
    String source;

    public PositionListAdapter(Context context, List<JobSearchBean> jobs) {
        super(context, jobs);
    }

    /** 从哪里打开（如 collect_postion） */
    public void setSource(String source) {
        this.source = source;
    }

    @Override
    String title(JobSearchBean item) {
        return item.getJobName() + " · " + item.getSalary();
    }

    @Override
    String detail(JobSearchBean item) {
        return item.getCompanyName() + " · " + item.getLocation() + " · " + item.getExperience();
    }

    @Override
    String favouriteId(JobSearchBean item) {
        return item.getJobId();
    }

    @Override
    int favouriteType(JobSearchBean item) {
        return 3;
    }

    @Override
    void onDeleted(int position) {
        // Unlike the other favourite adapters, the list is changed and redrawn here without any
        // page callback.
        items.remove(position);
        notifyDataSetChanged();
    }
}
