/*
 * Handles a tap on an expected-salary row. The row's item is saved on the activity's resume, the
 * resume is written to local storage, and the page closes.
 */
package com.tordalia.tordalia.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tordalia.tordalia.dao.ResumeDao;

/**
 * 选中一档期望薪资：记在简历上，保存到本地简历后返回
 */
class SalaryItemClickListener implements AdapterView.OnItemClickListener {

    private final PaySelectActivity activity;

    SalaryItemClickListener(PaySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Concatenating with an empty string turns the adapter item into text, which gives "null"
        // if the item is null.
        activity.saveSalary("" + parent.getItemAtPosition(position));
        // This runs after saveSalary, so the stored copy already holds the new salary.
        ResumeDao.getResumeDao().alter(activity, activity.resume);
        activity.finish();
    }
}
