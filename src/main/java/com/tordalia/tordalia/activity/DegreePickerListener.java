package com.tordalia.tordalia.activity;

import android.view.View;

import com.afollestad.materialdialogs.d;

/**
 * 教育经历的学历：显示选中的学历，并记下它在列表中的位置（上传的 degree）
 */
class DegreePickerListener implements d.b {

    private final EducationDetailActivity activity;

    DegreePickerListener(EducationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelection(d dialog, View itemView, int which, CharSequence text) {
        activity.degreeText.setText(text);
        activity.educationBean.setDegreeIndex(which);
    }
}
