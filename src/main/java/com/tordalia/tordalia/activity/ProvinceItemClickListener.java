/*
 * Forwards a tap on a province row to ProvinceActivity.openCity with the row's position, so the
 * activity can open that province's city list.
 */
package com.tordalia.tordalia.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点选一个省：打开它的城市列表
 */
class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
    private final ProvinceActivity activity;

    ProvinceItemClickListener(ProvinceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the adapter position is passed; the view and id are ignored.
        activity.openCity(position);
    }
}
