package com.tordalia.tordalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 选择页的列表：每行一行文字（默认是该项本身）
 */
class TextListAdapter extends BaseAdapter {

    Context context;
    List<?> data;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setData(List<?> data) {
        this.data = data;
    }

    /** 一行显示的文字 */
    String text(Object item) {
        return String.valueOf(item);
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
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
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(text(data.get(position)));
        return convertView;
    }
}
