package com.tordalia.tordalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.bean.ProvinceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 省份列表：每行一个省名
 */
public class ProvinceAdapter extends BaseAdapter {
    private Context context;
    private List<ProvinceBean> data = new ArrayList<>();

    public void setContext(Context context) {
        this.context = context;
    }

    public void setData(List<ProvinceBean> data) {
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
        ((TextView) convertView).setText(data.get(position).getProvince());
        return convertView;
    }
}
