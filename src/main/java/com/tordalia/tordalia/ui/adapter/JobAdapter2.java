/*
 * A ListView adapter for JobModel lists. It inflates item_job and keeps a JobAdapter.ViewHolder in
 * the row tag, so its rows look the same as the RecyclerView job cards.
 */
package com.tordalia.tordalia.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.JobModel;

import java.util.List;

/**
 * 职位列表适配器(ListView): 搜索结果、投递记录、职位收藏共用
 */
public class JobAdapter2 extends BaseAdapter {

    private Context mContext;
    private List<JobModel> mDataSet;
    private LayoutInflater mLayoutInflater;

    public JobAdapter2(Context context, List<JobModel> dataSet) {
        mContext = context;
        mDataSet = dataSet;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView never runs with a null mDataSet.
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
        JobAdapter.ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_job, parent, false);
            // The RecyclerView holder serves here only as a cache of view lookups in the tag; no
            // RecyclerView ever manages it.
            viewHolder = new JobAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // The cast holds because every row this adapter creates is tagged with a
            // JobAdapter.ViewHolder.
            viewHolder = (JobAdapter.ViewHolder) convertView.getTag();
        }
        // Reads the list directly, so the position must still be inside it.
        viewHolder.bind(mContext, mDataSet.get(position));
        return convertView;
    }
}
