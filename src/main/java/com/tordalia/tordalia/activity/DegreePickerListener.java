/*
 * Shows the degree picked in the dialog and stores its zero-based list index on the education
 * entry being edited, so the stored value follows the order of the dialog's items.
 */
package com.tordalia.tordalia.activity;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 教育经历的学历：显示选中的学历，并记下它在列表中的位置（上传的 degree）
 */
class DegreePickerListener implements MaterialDialog.ListCallback {

    private final EducationDetailActivity activity;

    DegreePickerListener(EducationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        activity.degreeText.setText(text);
        activity.educationBean.setDegreeIndex(which);
    }
}
