/*
 * Starts with no items; entries are added later through ArrayAdapter's add methods, and each is
 * shown by its string value.
 */
package com.tordalia.tordalia.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * 城市网格：每格一个城市名，resource 是格子的布局（根为 TextView）
 */
public class CityListAdapter extends ArrayAdapter<String> {

    public CityListAdapter(Context context, int resource) {
        super(context, resource);
    }
}
