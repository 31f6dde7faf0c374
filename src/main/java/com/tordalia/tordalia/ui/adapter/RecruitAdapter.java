/*
 * Binds job postings to the rows of an AdapterView and recycles row views through a ViewHolder
 * kept in each view's tag. Each row shows the job's fields, a logo loaded with Glide, and a
 * delivery button whose label, background and enabled state depend on whether a résumé was already
 * sent. A tap on that button is forwarded, with the row's position, to the listener registered
 * through setOnDeliveryButtonClickListener.
 */
package com.tordalia.tordalia.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.JobModel;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RecruitAdapter extends BaseAdapter {

    private Context mContext;
    private List<JobModel> mDataSet;
    private LayoutInflater mLayoutInflater;
    /**
     * Called from every enabled delivery button without a null check, so it must be set before any
     * row can be tapped.
     */
    private OnDeliveryButtonClickListener mListener;

    public RecruitAdapter(Context context, List<JobModel> dataSet) {
        mContext = context;
        mDataSet = dataSet;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * The flag is not stored. The call only makes the list redraw.
     */
    public void setIsOpen(boolean isOpen) {
        notifyDataSetChanged();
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
        // The holder is created only when a new view is inflated. A recycled view brings its
        // holder back through getTag, and every field below is rebound either way.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_recruit, null);
            viewHolder.tvTag = (TextView) convertView.findViewById(R.id.tv_tag);
            viewHolder.tvJobName = (TextView) convertView.findViewById(R.id.tv_job_name);
            viewHolder.tvSalary = (TextView) convertView.findViewById(R.id.tv_salary);
            viewHolder.tvLocation = (TextView) convertView.findViewById(R.id.tv_location);
            viewHolder.tvExperience = (TextView) convertView.findViewById(R.id.tv_experience);
            viewHolder.tvEducation = (TextView) convertView.findViewById(R.id.tv_education);
            viewHolder.ivLogo = (CircleImageView) convertView.findViewById(R.id.iv_logo);
            viewHolder.tvHrName = (TextView) convertView.findViewById(R.id.tv_hr_name);
            viewHolder.tvDelivery = (TextView) convertView.findViewById(R.id.tv_delivery);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        JobModel jobModel = mDataSet.get(position);
        viewHolder.tvTag.setText(jobModel.getCategory());
        // Names of 16 characters or fewer are shown whole. Longer ones are cut to their first 16
        // characters plus "...", so a 20-character name shows 16 characters and the ellipsis.
        viewHolder.tvJobName.setText(jobModel.getJobName().length() <= 16 ? jobModel.getJobName() : jobModel.getJobName().substring(0, 16) + "...");
        viewHolder.tvSalary.setText(jobModel.getSalary());
        viewHolder.tvLocation.setText(jobModel.getLocation());
        viewHolder.tvExperience.setText(jobModel.getExperience());
        viewHolder.tvEducation.setText(jobModel.getQualification());
        // dontAnimate stops Glide's transition from running on the CircleImageView. The
        // placeholder is used both while the logo loads and when loading fails.
        Glide.with(mContext).load(jobModel.getLogo()).dontAnimate().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(viewHolder.ivLogo);
        viewHolder.tvHrName.setText(jobModel.getHr());
        // A value of 0 means no résumé has been sent, so the button is green and enabled. Any
        // other value shows the gray, disabled "already delivered" state, and a disabled view does
        // not deliver clicks.
        if (jobModel.getIs_sendResume() == 0) {
            viewHolder.tvDelivery.setText(mContext.getResources().getString(R.string.delivery_resume));
            viewHolder.tvDelivery.setBackgroundResource(R.drawable.btn_green_small);
            viewHolder.tvDelivery.setEnabled(true);
        } else {
            viewHolder.tvDelivery.setText(mContext.getResources().getString(R.string.already_delivered));
            viewHolder.tvDelivery.setBackgroundResource(R.drawable.btn_gray_small);
            viewHolder.tvDelivery.setEnabled(false);
        }
        // A new listener is attached on every bind, so a recycled row reports its current position
        // and not the position it had before.
        viewHolder.tvDelivery.setOnClickListener(new MyOnClickListener(position));
        return convertView;
    }

    class ViewHolder {
        TextView tvTag;
        TextView tvJobName;
        TextView tvSalary;
        TextView tvLocation;
        TextView tvExperience;
        TextView tvEducation;
        CircleImageView ivLogo;
        TextView tvHrName;
        TextView tvDelivery;
    }

    class MyOnClickListener implements View.OnClickListener {
        private int position;

        public MyOnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            mListener.onDeliveryButtonClick(position);
        }
    }

    public void setOnDeliveryButtonClickListener(OnDeliveryButtonClickListener listener) {
        this.mListener = listener;
    }

    public interface OnDeliveryButtonClickListener {
        void onDeliveryButtonClick(int position);
    }
}
