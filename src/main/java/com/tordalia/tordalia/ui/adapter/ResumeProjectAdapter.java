package com.tordalia.tordalia.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.ResumeProjectModel;

import java.util.List;

/**
 * 简历项目经验适配器
 */
public class ResumeProjectAdapter extends BaseAdapter {

    private List<ResumeProjectModel> mDataSet;
    private LayoutInflater mLayoutInflater;

    public ResumeProjectAdapter(Context context, List<ResumeProjectModel> dataSet) {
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
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_resume_experience, parent, false);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tvSubtitle = (TextView) convertView.findViewById(R.id.tv_subtitle);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tvDescription = (TextView) convertView.findViewById(R.id.tv_description);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ResumeProjectModel model = mDataSet.get(position);
        // 项目名称 / 起止时间 / 项目描述
        viewHolder.tvTitle.setText(model.getTitle());
        viewHolder.tvSubtitle.setVisibility(View.GONE);
        viewHolder.tvTime.setText(model.getStartTime() + " - " + model.getEndTime());
        viewHolder.tvTime.setVisibility(View.VISIBLE);
        viewHolder.tvDescription.setText(model.getDescription());
        viewHolder.tvDescription.setVisibility(View.VISIBLE);
        return convertView;
    }

    class ViewHolder {
        TextView tvTitle;
        TextView tvSubtitle;
        TextView tvTime;
        TextView tvDescription;
    }
}
