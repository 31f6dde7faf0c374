package com.tordalia.tordalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 每项一两行文字的列表或网格：子类给出每项的标题（line1）和说明（line2，没有时为 null）
 */
public abstract class TextRowsAdapter<T> extends BaseAdapter {
    Context context;
    List<T> items;

    TextRowsAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items != null ? items : new ArrayList<T>();
    }

    public void setData(List<T> items) {
        this.items = items;
    }

    abstract String line1(T item);

    String line2(T item) {
        return null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        T item = items.get(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(line1(item));
        TextView second = (TextView) row.findViewById(android.R.id.text2);
        second.setText(line2(item));
        second.setVisibility(line2(item) == null ? View.GONE : View.VISIBLE);
        return row;
    }
}
