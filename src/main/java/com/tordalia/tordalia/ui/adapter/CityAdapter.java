/*
 * Puts each city string into the tv_city text of an item_city row; getItem returns that string.
 */
package com.tordalia.tordalia.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.tordalia.tordalia.R;

/**
 * 城市选择网格适配器
 */
public class CityAdapter extends ArrayAdapter<String> {

    public CityAdapter(Context context, String[] dataSet) {
        super(context, R.layout.item_city, R.id.tv_city, dataSet);
    }
}
