package com.tordalia.tordalia.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.ResumeEducationModel;
import com.tordalia.tordalia.util.TordaliaUtils;

import java.util.List;

/**
 * 简历教育经历适配器
 */
public class ResumeEducationAdapter extends BaseAdapter {

    private List<ResumeEducationModel> mDataSet;
    private LayoutInflater mLayoutInflater;

    public ResumeEducationAdapter(Context context, List<ResumeEducationModel> dataSet) {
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

        ResumeEducationModel model = mDataSet.get(position);
        // 学校 / 专业 · 学历 / 毕业时间
        viewHolder.tvTitle.setText(model.getSchool());
        viewHolder.tvSubtitle.setText(model.getMajor() + " · " + TordaliaUtils.getEducationStr(model.getDegree()));
        viewHolder.tvSubtitle.setVisibility(View.VISIBLE);
        viewHolder.tvTime.setText(model.getEndTime() + " 毕业");
        viewHolder.tvTime.setVisibility(View.VISIBLE);
        viewHolder.tvDescription.setVisibility(View.GONE);
        return convertView;
    }

    class ViewHolder {
        TextView tvTitle;
        TextView tvSubtitle;
        TextView tvTime;
        TextView tvDescription;
    }
}
