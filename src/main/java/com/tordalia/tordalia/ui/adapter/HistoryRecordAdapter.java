package com.tordalia.tordalia.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordalia.tordalia.R;

import java.util.List;

/**
 * 搜索历史记录适配器, getItem 返回搜索关键字
 */
public class HistoryRecordAdapter extends BaseAdapter {

    private List<String> mDataSet;
    private LayoutInflater mLayoutInflater;

    public HistoryRecordAdapter(Context context, List<String> dataSet) {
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
            convertView = mLayoutInflater.inflate(R.layout.item_history_record, parent, false);
        }
        TextView tvRecord = (TextView) convertView.findViewById(R.id.tv_record);
        tvRecord.setText(mDataSet.get(position));
        return convertView;
    }
}
