/*
 * Opens the education editor for the tapped entry, passing the whole resume, the entry itself and
 * its list position so the editor knows which entry it changes.
 */
package com.tordalia.tordalia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tordalia.tordalia.bean.EducationBean;

/**
 * 点击一条教育经历：在编辑页中修改它（带上它在列表中的位置）
 */
class EducationItemClickListener implements AdapterView.OnItemClickListener {

    private final EducationActivity activity;

    EducationItemClickListener(EducationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, EducationDetailActivity.class);
        intent.putExtra("resume_bean", activity.resumeBean);
        // The adapter's item is cast to EducationBean; any other item type throws
        // ClassCastException.
        intent.putExtra("educationBean", (EducationBean) parent.getItemAtPosition(position));
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }
}
