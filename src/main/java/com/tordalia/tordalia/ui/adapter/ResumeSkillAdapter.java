/*
 * Fills the shared experience row with only the skill title and description; the null subtitle and
 * time slots hide those two lines.
 */
package com.tordalia.tordalia.ui.adapter;

import android.content.Context;

import com.tordalia.tordalia.model.ResumeSkillModel;

import java.util.List;

/**
 * 简历专业技能适配器：技能名称 / 技能描述
 */
public class ResumeSkillAdapter extends ResumeExperienceAdapter<ResumeSkillModel> {

    public ResumeSkillAdapter(Context context, List<ResumeSkillModel> dataSet) {
        super(context, dataSet);
    }

    @Override
    protected String[] texts(ResumeSkillModel model) {
        return new String[]{model.getTitle(), null, null, model.getDescription()};
    }
}
