package com.tordalia.tordalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordalia.tordalia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表：每行一个城市名
 */
public class CityAdapter extends BaseAdapter {
    private Context context;
    private List<String> data = new ArrayList<>();

    public void setContext(Context context) {
        this.context = context;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_region, parent, false);
        }
        ((TextView) convertView).setText(data.get(position));
        return convertView;
    }
}
