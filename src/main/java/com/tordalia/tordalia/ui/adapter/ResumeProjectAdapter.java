/*
 * Fills the shared experience row with the project title, its start and end times joined by " - ",
 * and its description, leaving the subtitle line hidden.
 */
package com.tordalia.tordalia.ui.adapter;

import android.content.Context;

import com.tordalia.tordalia.model.ResumeProjectModel;

import java.util.List;

/**
 * 简历项目经验适配器：项目名称 / 起止时间 / 项目描述
 */
public class ResumeProjectAdapter extends ResumeExperienceAdapter<ResumeProjectModel> {

    public ResumeProjectAdapter(Context context, List<ResumeProjectModel> dataSet) {
        super(context, dataSet);
    }

    @Override
    protected String[] texts(ResumeProjectModel model) {
        return new String[]{model.getTitle(), null, model.getStartTime() + " - " + model.getEndTime(), model.getDescription()};
    }
}
