/*
 * Binds ActiveModel items to item_active rows: a Glide-loaded cover plus a status text whose
 * binding subclasses can replace through bindStatus. Rows are recycled with a ViewHolder kept in
 * the view tag.
 */
package com.tordalia.tordalia.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.ActiveModel;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 活动列表适配器
 */
public class ActiveAdapter extends BaseAdapter {

    private Context mContext;
    private List<ActiveModel> mDataSet;
    private LayoutInflater mLayoutInflater;

    public ActiveAdapter(Context context, List<ActiveModel> dataSet) {
        mContext = context;
        mDataSet = dataSet;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never reached with a null mDataSet.
        return mDataSet == null ? 0 : mDataSet.size();
    }

    @Override
    public Object getItem(int position) {
        // Only the null list is guarded; a position outside the list throws from List.get.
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
            // Inflated with no parent, so the layout_ attributes on the item's root are not
            // applied and the ListView gives default layout params.
            convertView = mLayoutInflater.inflate(R.layout.item_active, null);
            viewHolder.ivThumb = (ImageView) convertView.findViewById(R.id.iv_thumb);
            viewHolder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Reads the list directly, so the list must still hold this position when the ListView
        // asks for it.
        ActiveModel model = mDataSet.get(position);
        // 封面
        Glide.with(mContext)
                .load(model.getThumb())
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(viewHolder.ivThumb);
        // Called on every bind, recycled rows included, so an override must set visibility and
        // text each time.
        bindStatus(viewHolder.tvStatus, model);
        return convertView;
    }

    /**
     * 活动不显示状态, VoteAdapter 显示投票状态
     */
    protected void bindStatus(TextView tvStatus, ActiveModel model) {
        // GONE on every bind removes the space the status would take.
        tvStatus.setVisibility(View.GONE);
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to the adapter.
     */
    class ViewHolder {
        ImageView ivThumb;
        TextView tvStatus;
    }
}
