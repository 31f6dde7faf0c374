/*
 * Renders OrderModel items as item_order_recommend rows: a cover through Glide, title, short
 * description and a status text. The status text and its colour both come from the remain flag.
 */
package com.tordalia.tordalia.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.OrderModel;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 有单列表适配器: 封面、标题、简介和进行状态, 与推荐页的订单卡片相同
 */
public class OrderAdapter extends BaseAdapter {

    private Context mContext;
    private List<OrderModel> mDataSet;
    private LayoutInflater mLayoutInflater;

    public OrderAdapter(Context context, List<OrderModel> dataSet) {
        mContext = context;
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
            convertView = mLayoutInflater.inflate(R.layout.item_order_recommend, parent, false);
        }
        // Views are found by id on each call, because no holder is kept in the tag.
        OrderModel model = mDataSet.get(position);
        // Only a placeholder is set here, no separate error drawable.
        Glide.with(mContext).load(model.getThumb()).placeholder(R.drawable.placeholder).into((ImageView) convertView.findViewById(R.id.iv_thumb));
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(model.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_desc)).setText(model.getShortDesc());
        TextView tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
        // remain 为 1 表示进行中
        boolean ongoing = model.getRemain() == 1;
        // For example, remain 1 and lefttime 3 put 3 into the remaining-days text; any other
        // remain shows the ended label, and lefttime is not read.
        tvStatus.setText(ongoing ? "进行中 - 仅剩" + model.getLefttime() + "天" : "已结束");
        // The colour is set on both branches, so a recycled row never keeps the colour of the
        // other status.
        tvStatus.setTextColor(ongoing ? 0xfffc5855 : 0xff999999);
        return convertView;
    }
}
