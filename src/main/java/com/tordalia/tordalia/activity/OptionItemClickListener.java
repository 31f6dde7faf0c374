/*
 * Forwards a tap on a row of the job-seeking type list to
 * PositionOptionsActivity.openSubCategories, passing the row's position unchanged.
 */
package com.tordalia.tordalia.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击一种求职类型：打开它的职位
 */
class OptionItemClickListener implements AdapterView.OnItemClickListener {

    private final PositionOptionsActivity activity;

    OptionItemClickListener(PositionOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the position is passed on; the clicked view and row id are ignored.
        activity.openSubCategories(position);
    }
}
