/*
 * Fills the shared experience row with the school as title, the major joined to the degree label
 * from TordaliaUtils.getEducationStr as subtitle, and the end time plus the graduation suffix as
 * time.
 */
package com.tordalia.tordalia.ui.adapter;

import android.content.Context;

import com.tordalia.tordalia.model.ResumeEducationModel;
import com.tordalia.tordalia.util.TordaliaUtils;

import java.util.List;

/**
 * 简历教育经历适配器：学校 / 专业 · 学历 / 毕业时间
 */
public class ResumeEducationAdapter extends ResumeExperienceAdapter<ResumeEducationModel> {

    public ResumeEducationAdapter(Context context, List<ResumeEducationModel> dataSet) {
        super(context, dataSet);
    }

    @Override
    protected String[] texts(ResumeEducationModel model) {
        // The description slot is null, so that line is hidden for education rows.
        return new String[]{model.getSchool(), model.getMajor() + " · " + TordaliaUtils.getEducationStr(model.getDegree()), model.getEndTime() + " 毕业", null};
    }
}
