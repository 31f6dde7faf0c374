/*
 * Supplies the work-entry parts to ExperienceAdapter2. texts gives three strings per row.
 * deleteParams, deleteUrl, listJson and itemClass return the entry's fields as a map, a URL, the
 * resume's work-experience string and the WorkBean class. setWorkList and setEditable only pass
 * through to setData and setEditMode.
 */
package com.tordalia.tordalia.adapter;

import android.content.Context;

import com.tordalia.tordalia.bean.ResumeBean;
import com.tordalia.tordalia.bean.WorkBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工作经历列表：公司、职位、起止时间
 */
public class WorkAdapter2 extends ExperienceAdapter2<WorkBean> {

    public WorkAdapter2(Context context, List<WorkBean> items) {
        super(context, items);
    }

    public void setWorkList(List<WorkBean> items) {
        setData(items);
    }

    public void setEditable(boolean editable) {
        setEditMode(editable);
    }

    @Override
    String[] texts(WorkBean w) {
        // The three strings are company, job, and the start and end times joined by " - ".
        return new String[]{w.getCompany(), w.getJob(), w.getStartTime() + " - " + w.getEndTime()};
    }

    @Override
    Map<String, String> deleteParams(WorkBean w) {
        Map<String, String> params = new HashMap<>();
        // Every field of the entry goes into the map. The job goes under "title" and the salary
        // index under "salary".
        params.put("id", w.getId());
        params.put("startTime", w.getStartTime());
        params.put("endTime", w.getEndTime());
        params.put("company", w.getCompany());
        params.put("title", w.getJob());
        params.put("salary", w.getSalaryIndex());
        return params;
    }

    @Override
    String deleteUrl() {
        return "https://passport.example/api/updateWorkexp";
    }

    @Override
    String listJson(ResumeBean resume) {
        return resume.getWorkExperience();
    }

    @Override
    Class<WorkBean> itemClass() {
        return WorkBean.class;
    }
}
