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
 * 旧版的文字列表：每行一个标题和一行说明（系统的 simple_list_item_2）
 */
abstract class TextListAdapter<T> extends BaseAdapter {
    Context context;
    List<T> items = new ArrayList<>();

    TextListAdapter() {
    }

    TextListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    /** 行的标题 */
    abstract String title(T item);

    /** 行的说明，可为 null */
    String detail(T item) {
        return null;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setItems(List<T> items) {
        this.items = items == null ? new ArrayList<T>() : items;
    }

    public void setData(List<T> items) {
        setItems(items);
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
        ((TextView) row.findViewById(android.R.id.text1)).setText(title(getItem(position)));
        String detail = detail(getItem(position));
        TextView text2 = (TextView) row.findViewById(android.R.id.text2);
        text2.setText(detail);
        text2.setVisibility(detail == null ? View.GONE : View.VISIBLE);
        return row;
    }
}
