/*
 * Opens the task-details screen for the tapped row of the task list, passing the task id and the
 * "list_class_details" type.
 */
package com.tordalia.tordalia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 供需任务列表（第 0 行是刷新头）：打开任务详情，可参与竞标
 */
class DcFeverItemClickListener implements AdapterView.OnItemClickListener {
    private final DcFeverDetailsActivity activity;

    DcFeverItemClickListener(DcFeverDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, TaskDetailsActivity.class);
        // Row 0 is the refresh header, so row n maps to items[n-1]; the id string is parsed to a
        // long, and a non-numeric id throws NumberFormatException.
        intent.putExtra("task_id", Long.parseLong(activity.items.get(position - 1).getId()));
        intent.putExtra("type", "list_class_details");
        activity.startActivity(intent);
    }
}
