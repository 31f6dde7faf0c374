/*
 * Forwards a tap on a profession row to ProfessionActivity.openOptions with the row's position,
 * which opens that profession's job-seeking types.
 */
package com.tordalia.tordalia.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击一种职业：打开它的求职类型
 */
class ProfessionItemClickListener implements AdapterView.OnItemClickListener {

    private final ProfessionActivity activity;

    ProfessionItemClickListener(ProfessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The view and id are unused; the position alone identifies the profession.
        activity.openOptions(position);
    }
}
