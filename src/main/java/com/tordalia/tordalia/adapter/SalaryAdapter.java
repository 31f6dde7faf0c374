/*
 * Shows each salary string in the item_city layout, one grid cell per entry. No text view id is
 * given, so ArrayAdapter needs that layout's root to be a TextView.
 */
package com.tordalia.tordalia.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.tordalia.tordalia.R;

import java.util.List;

/**
 * 猎头薪资筛选的网格：每格一个薪资档
 */
public class SalaryAdapter extends ArrayAdapter<String> {

    public SalaryAdapter(Context context, List<String> salaries) {
        super(context, R.layout.item_city, salaries);
    }
}
