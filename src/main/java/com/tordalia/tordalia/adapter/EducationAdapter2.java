/*
 * Education entries for ExperienceAdapter2, supplying the row texts, the delete request and how to
 * read the updated list back from the resume.
 */
package com.tordalia.tordalia.adapter;

import android.content.Context;

import com.tordalia.tordalia.bean.EducationBean;
import com.tordalia.tordalia.bean.ResumeBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 教育经历列表：学校、专业、起止时间
 */
public class EducationAdapter2 extends ExperienceAdapter2<EducationBean> {

    public EducationAdapter2(Context context, List<EducationBean> items) {
        super(context, items);
    }

    @Override
    String[] texts(EducationBean e) {
        return new String[]{e.getSchool(), e.getMajor(), e.getStartTime() + " - " + e.getEndTime()};
    }

    @Override
    Map<String, String> deleteParams(EducationBean e) {
        // A mutable map is returned because the base class adds action and token to it; the whole
        // entry is sent, with the degree index as text, so 2 becomes "2".
        Map<String, String> params = new HashMap<>();
        params.put("id", e.getId());
        params.put("startTime", e.getStartTime());
        params.put("endTime", e.getEndTime());
        params.put("school", e.getSchool());
        params.put("major", e.getMajor());
        params.put("degree", e.getDegreeIndex() + "");
        return params;
    }

    @Override
    String deleteUrl() {
        return "https://passport.example/api/updateEducation";
    }

    @Override
    String listJson(ResumeBean resume) {
        return resume.getEducationalExperience();
    }

    @Override
    Class<EducationBean> itemClass() {
        // Used to parse the resume's education JSON into EducationBean items.
        return EducationBean.class;
    }
}
