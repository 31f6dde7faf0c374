/*
 * Binds JobModel items to item_job cards in a RecyclerView and reports taps through
 * OnItemClickListener. The nested ViewHolder finds its views once and binds a JobModel.
 * JobAdapter2 reuses it for ListView rows, so both lists render jobs the same way.
 */
package com.tordalia.tordalia.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.JobModel;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 推荐职位适配器(RecyclerView). 点击回调的 position 是 RecyclerView 中的位置, 含头部视图.
 */
public class JobAdapter extends RecyclerView.Adapter<JobAdapter.ViewHolder> {

    /**
     * Kept only to give Glide a context when the holder binds the logo.
     */
    private Context mContext;
    private List<JobModel> mDataSet;
    private OnItemClickListener mOnItemClickListener;

    public JobAdapter(Context context, List<JobModel> dataSet) {
        mContext = context;
        mDataSet = dataSet;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_job, parent, false);
        final ViewHolder holder = new ViewHolder(v);
        // Attached once per created holder. getLayoutPosition is read at tap time, so the value
        // tracks the holder's current slot.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, taps do nothing; one set later is picked up because the
                // field is read on each tap.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, holder.getLayoutPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // All field binding lives in the holder, so JobAdapter2 gets the same result.
        holder.bind(mContext, mDataSet.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero items, so onBindViewHolder never reads a null list.
        return mDataSet == null ? 0 : mDataSet.size();
    }

    /**
     * item_job 的视图, JobAdapter2 也用它
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivLogo;
        TextView tvJobName;
        TextView tvSalary;
        TextView tvTag;
        TextView tvLocation;
        TextView tvExperience;
        TextView tvEducation;
        TextView tvHrName;

        /**
         * Package-private, so only classes in this package, such as JobAdapter2, can create
         * holders. Each view is found once here, not on every bind.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ivLogo = (ImageView) itemView.findViewById(R.id.iv_logo);
            tvJobName = (TextView) itemView.findViewById(R.id.tv_job_name);
            tvSalary = (TextView) itemView.findViewById(R.id.tv_salary);
            tvTag = (TextView) itemView.findViewById(R.id.tv_tag);
            tvLocation = (TextView) itemView.findViewById(R.id.tv_location);
            tvExperience = (TextView) itemView.findViewById(R.id.tv_experience);
            tvEducation = (TextView) itemView.findViewById(R.id.tv_education);
            tvHrName = (TextView) itemView.findViewById(R.id.tv_hr_name);
        }

        /**
         * Every field is overwritten on each call, so a reused holder shows nothing from its
         * earlier job. The labels do not all match the model fields: tvTag shows the category,
         * tvEducation the qualification and tvHrName the hr value.
         */
        void bind(Context context, JobModel jobModel) {
            Glide.with(context).load(jobModel.getLogo()).placeholder(R.drawable.placeholder_company).error(R.drawable.placeholder_company).into(ivLogo);
            tvJobName.setText(jobModel.getJobName());
            tvSalary.setText(jobModel.getSalary());
            tvTag.setText(jobModel.getCategory());
            tvLocation.setText(jobModel.getLocation());
            tvExperience.setText(jobModel.getExperience());
            tvEducation.setText(jobModel.getQualification());
            tvHrName.setText(jobModel.getHr());
        }
    }
}
