package com.tordalia.tordalia.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordalia.tordalia.R;

/**
 * 城市选择网格适配器
 */
public class CityAdapter extends BaseAdapter {

    private String[] mDataSet;
    private LayoutInflater mLayoutInflater;

    public CityAdapter(Context context, String[] dataSet) {
        mDataSet = dataSet;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mDataSet == null ? 0 : mDataSet.length;
    }

    @Override
    public Object getItem(int position) {
        return mDataSet == null ? null : mDataSet[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tvCity;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_city, parent, false);
        }
        tvCity = (TextView) convertView.findViewById(R.id.tv_city);
        tvCity.setText(mDataSet[position]);
        return convertView;
    }
}
