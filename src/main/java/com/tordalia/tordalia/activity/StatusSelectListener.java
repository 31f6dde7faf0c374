/*
 * List callback for the job intention work status dialog that shows the chosen status text in
 * statusText.
 */
package com.tordalia.tordalia.activity;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 求职意向的工作状态选择：显示选中的工作状态（保存时记到简历上）
 */
class StatusSelectListener implements MaterialDialog.ListCallback {

    private final JobIntensionActivity activity;

    StatusSelectListener(JobIntensionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        // The index which is ignored; only the label reaches the page.
        activity.statusText.setText(text);
    }
}
