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
 * 简历基本信息适配器, 每行一条 "标签：值" 文本
 */
public class ResumeBasicInfoAdapter extends BaseAdapter {

    private List<String> mDataSet;
    private LayoutInflater mLayoutInflater;

    public ResumeBasicInfoAdapter(Context context, List<String> dataSet) {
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
            convertView = mLayoutInflater.inflate(R.layout.item_resume_basic_info, parent, false);
        }
        TextView tvInfo = (TextView) convertView.findViewById(R.id.tv_info);
        tvInfo.setText(mDataSet.get(position));
        return convertView;
    }
}
