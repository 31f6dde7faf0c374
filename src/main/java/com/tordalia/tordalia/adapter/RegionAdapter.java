/*
 * Grid cells in item_city, each showing an HrCityBean through its toString, since no text view id
 * is given.
 */
package com.tordalia.tordalia.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.bean.HrCityBean;

import java.util.List;

/**
 * 猎头地区筛选的网格：每格一个地区名
 */
public class RegionAdapter extends ArrayAdapter<HrCityBean> {

    public RegionAdapter(Context context, List<HrCityBean> cities) {
        super(context, R.layout.item_city, cities);
    }
}
