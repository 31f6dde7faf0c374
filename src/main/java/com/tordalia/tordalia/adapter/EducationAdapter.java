/*
 * Education rows: school "S" and major "M" give the title "S · M", and the detail is the degree
 * followed by start and end time.
 */
package com.tordalia.tordalia.adapter;

import android.content.Context;

import com.tordalia.tordalia.bean.EducationBean;

import java.util.List;

/**
 * 简历的教育经历：每行学校和专业，下面是学历和起止时间
 */
public class EducationAdapter extends TextListAdapter<EducationBean> {

    public EducationAdapter(List<EducationBean> educations, Context context) {
        super(context, educations);
    }

    @Override
    String title(EducationBean item) {
        return item.getSchool() + " · " + item.getMajor();
    }

    @Override
    String detail(EducationBean item) {
        return item.getDegree() + " " + item.getStartTime() + " - " + item.getEndTime();
    }
}
