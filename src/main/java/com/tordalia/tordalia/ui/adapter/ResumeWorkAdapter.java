/*
 * Fills all four lines of the shared experience row: company as title, job as subtitle, start and
 * end times joined by " - ", and the description, which hides when null.
 */
package com.tordalia.tordalia.ui.adapter;

import android.content.Context;

import com.tordalia.tordalia.model.ResumeWorkModel;

import java.util.List;

/**
 * 简历工作经历适配器：公司 / 职位 / 起止时间 / 工作描述
 */
public class ResumeWorkAdapter extends ResumeExperienceAdapter<ResumeWorkModel> {

    public ResumeWorkAdapter(Context context, List<ResumeWorkModel> dataSet) {
        super(context, dataSet);
    }

    @Override
    protected String[] texts(ResumeWorkModel model) {
        return new String[]{model.getCompany(), model.getJob(), model.getStartTime() + " - " + model.getEndTime(), model.getDescription()};
    }
}
