/*
 * Shows the tapped city in the position page's city bar, then collapses the grid.
 */
package com.tordalia.tordalia.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * 职位页城市网格的点击：选中的城市显示在城市栏上，网格收起
 */
class CityItemClickListener implements AdapterView.OnItemClickListener {
    private final ResumePostFragment fragment;

    CityItemClickListener(ResumePostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The city text is read from cityAdapter by position, so cityAdapter must be the adapter
        // backing the grid.
        fragment.cityText.setText(fragment.cityAdapter.getItem(position));
        fragment.hideCityGrid();
    }
}
