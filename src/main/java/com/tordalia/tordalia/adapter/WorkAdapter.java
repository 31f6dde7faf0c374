/*
 * Lists resume work entries in the two-line row. The company and job are joined by a middle dot,
 * and the start and end times go below.
 */
package com.tordalia.tordalia.adapter;

import android.content.Context;

import com.tordalia.tordalia.bean.WorkBean;

import java.util.List;

/**
 * 简历的工作经历：每行公司和职位，下面是起止时间
 */
public class WorkAdapter extends TextListAdapter<WorkBean> {

    /**
     * The list comes first and the context second.
     */
    public WorkAdapter(List<WorkBean> works, Context context) {
        super(context, works);
    }

    @Override
    String title(WorkBean item) {
        return item.getCompany() + " · " + item.getJob();
    }

    @Override
    String detail(WorkBean item) {
        return item.getStartTime() + " - " + item.getEndTime();
    }
}
