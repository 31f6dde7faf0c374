/*
 * Passes the tapped row's position as a decimal string to onDegreeSelected, then returns to the
 * education screen, so the choice is handed over before leaving.
 */
package com.tordalia.tordalia.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选中一种学位：交给 onDegreeSelected，再回到教育背景
 */
class DegreeItemClickListener implements AdapterView.OnItemClickListener {

    private final DegreeSelectActivity activity;

    DegreeItemClickListener(DegreeSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.onDegreeSelected("" + position);
        activity.jumpToEducation();
    }
}
