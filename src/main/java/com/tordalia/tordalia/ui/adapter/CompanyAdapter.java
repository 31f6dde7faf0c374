/*
 * Binds CompanyModel items to item_company cells for a RecyclerView and reports taps through
 * OnItemClickListener. The static bind method holds the row binding, which CompanyListAdapter
 * reuses for its ListView rows.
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
import com.tordalia.tordalia.model.CompanyModel;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 推荐公司适配器(RecyclerView 网格). 点击回调的 position 是 RecyclerView 中的位置, 含头部视图.
 */
public class CompanyAdapter extends RecyclerView.Adapter<CompanyAdapter.ViewHolder> {

    private List<CompanyModel> mDataSet;
    private OnItemClickListener mOnItemClickListener;

    /**
     * The context argument is not kept; Glide takes its context from the row inside bind.
     */
    public CompanyAdapter(Context context, List<CompanyModel> dataSet) {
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
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_company, parent, false);
        final ViewHolder holder = new ViewHolder(v);
        // The listener is attached once per holder, not per bind. The position is read at tap
        // time, so it reflects the slot the holder fills then.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A listener set later still takes effect, because the field is read on each tap;
                // with none set, taps are ignored.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, holder.getLayoutPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bind(holder.itemView, mDataSet.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero items, so onBindViewHolder never reads it.
        return mDataSet == null ? 0 : mDataSet.size();
    }

    /**
     * 在 item_company 的一行上显示公司名称与 Logo, CompanyListAdapter 也用它
     */
    static void bind(View row, CompanyModel companyModel) {
        ((TextView) row.findViewById(R.id.tv_name)).setText(companyModel.getName());
        // Both views are found by id on every call because no holder caches them. The same company
        // placeholder shows while loading and on failure.
        Glide.with(row.getContext()).load(companyModel.getLogo()).placeholder(R.drawable.placeholder_company)
                .error(R.drawable.placeholder_company).into((ImageView) row.findViewById(R.id.iv_logo));
    }

    /**
     * Holds no view references, since bind looks up the views in the row each time.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
