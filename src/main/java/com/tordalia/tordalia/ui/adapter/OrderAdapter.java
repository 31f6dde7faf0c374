package com.tordalia.tordalia.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.OrderModel;

import java.util.List;

/**
 * 有单列表适配器: 每行显示订单详情页的链接, 点击后在网页中打开
 */
public class OrderAdapter extends BaseAdapter {

    private List<OrderModel> mDataSet;
    private LayoutInflater mLayoutInflater;

    public OrderAdapter(Context context, List<OrderModel> dataSet) {
        mDataSet = dataSet;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mDataSet == null ? 0 : mDataSet.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataSet == null ? null : mDataSet.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_order, parent, false);
        }
        TextView tvUrl = (TextView) convertView.findViewById(R.id.tv_url);
        tvUrl.setText(mDataSet.get(position).getUrl());
        return convertView;
    }
}
