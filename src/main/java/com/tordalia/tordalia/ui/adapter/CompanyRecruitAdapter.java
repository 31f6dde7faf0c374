/*
 * Shows job postings as list rows, one post per row, each with its title, salary, province and
 * publish time as plain text. Rows are inflated from item_company_recruit, and their text views
 * are cached in a ViewHolder stored as the row's tag, so a recycled row is only refilled with new
 * values.
 */
package com.tordalia.tordalia.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.CompanyRecruitModel;

import java.util.List;

/**
 * 公司招聘适配器
 */
public class CompanyRecruitAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held as passed in, not copied; a null list counts as empty.
     */
    private List<CompanyRecruitModel> mDataSet;
    private LayoutInflater mLayoutInflater;

    public CompanyRecruitAdapter(Context context, List<CompanyRecruitModel> dataSet) {
        mContext = context;
        mDataSet = dataSet;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        // With a null list this is 0, so the list never calls getView.
        return mDataSet == null ? 0 : mDataSet.size();
    }

    public Object getItem(int position) {
        return mDataSet == null ? null : mDataSet.get(position);
    }

    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // With a null parent, the layout_* attributes on the XML root are not applied to the
            // row.
            convertView = mLayoutInflater.inflate(R.layout.item_company_recruit, null);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tvSalary = (TextView) convertView.findViewById(R.id.tv_salary);
            viewHolder.tvProvince = (TextView) convertView.findViewById(R.id.tv_province);
            viewHolder.tvPublishtime = (TextView) convertView.findViewById(R.id.tv_publishtime);
            // The tag lets a recycled convertView hand back its holder instead of repeating the
            // findViewById calls.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Each text view is set on every bind, so a recycled row shows none of the values from its
        // previous post.
        CompanyRecruitModel companyRecruitModel = mDataSet.get(position);

        viewHolder.tvTitle.setText(companyRecruitModel.getTitle());
        viewHolder.tvSalary.setText(companyRecruitModel.getSalary());
        viewHolder.tvProvince.setText(companyRecruitModel.getProvince());
        viewHolder.tvPublishtime.setText(companyRecruitModel.getPublishtime());

        return convertView;
    }

    class ViewHolder {
        TextView tvTitle;
        TextView tvSalary;
        TextView tvProvince;
        TextView tvPublishtime;
    }

}
