/*
 * Turns the tapped row's name into a status code, saves it on the activity's resume through
 * ResumeDao, then closes the screen.
 */
package com.tordalia.tordalia.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tordalia.tordalia.dao.ResumeDao;
import com.tordalia.tordalia.utils.NetDataChange;

import java.util.Map;

/**
 * 选中一种工作状态：记在简历上（NetDataChange 的状态代码），保存到本地简历后返回
 */
class JobStateItemClickListener implements AdapterView.OnItemClickListener {

    private final JobStateActivity activity;

    JobStateItemClickListener(JobStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each row is a Map; string concatenation turns its name into text, giving "null" when the
        // row has no name.
        String state = "" + ((Map<?, ?>) parent.getItemAtPosition(position)).get("name");
        // The code returned by NetDataChange must be numeric text, or parseInt throws
        // NumberFormatException.
        activity.resume.setStatus(Integer.parseInt(NetDataChange.uploadingPositionData(state)));
        ResumeDao.getResumeDao().alter(activity, activity.resume);
        activity.finish();
    }
}
