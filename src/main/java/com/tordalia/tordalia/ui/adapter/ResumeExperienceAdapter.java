/*
 * Shared row binder for resume lists: subclasses turn one model into four strings (title,
 * subtitle, time, description) and getView writes them into the matching text views of
 * item_resume_experience. A null string hides its line, except the title, which stays visible even
 * when null.
 */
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
 * 简历经历列表（教育、项目、技能、工作）的公共适配器：每行是标题、副标题、时间、描述四行文字
 */
public abstract class ResumeExperienceAdapter<T> extends BaseAdapter {

    private List<T> mDataSet;
    private LayoutInflater mLayoutInflater;

    public ResumeExperienceAdapter(Context context, List<T> dataSet) {
        mDataSet = dataSet;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * 一行的标题、副标题、时间、描述；为 null 的一项不显示（标题总是显示）
     */
    protected abstract String[] texts(T model);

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
            convertView = mLayoutInflater.inflate(R.layout.item_resume_experience, parent, false);
        }
        // This order must match the index order of the array from texts(); that array needs at
        // least four entries or texts[i] throws.
        int[] ids = {R.id.tv_title, R.id.tv_subtitle, R.id.tv_time, R.id.tv_description};
        String[] texts = texts(mDataSet.get(position));
        for (int i = 0; i < ids.length; i++) {
            TextView view = (TextView) convertView.findViewById(ids[i]);
            view.setText(texts[i]);
            // For example, {"A", null, "t", "d"} shows title, time and description and hides only
            // the subtitle.
            view.setVisibility(i > 0 && texts[i] == null ? View.GONE : View.VISIBLE);
        }
        return convertView;
    }
}
