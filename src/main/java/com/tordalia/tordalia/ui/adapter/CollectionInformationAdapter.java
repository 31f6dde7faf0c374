/*
 * Backs the list of collected information items, binding each InformationModel to an
 * item_collection_information row with cover image, title and category. Rows are recycled through
 * a ViewHolder stored in the view tag. The list passed to the constructor is used as is, with no
 * method to replace it. Unlike the case adapters it has no rating bar and needs no star
 * measurement.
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
import com.tordalia.tordalia.model.InformationModel;
import com.bumptech.glide.Glide;

import java.util.List;

public class CollectionInformationAdapter extends BaseAdapter {

    private Context mContext;
    private List<InformationModel> mDataSet;
    private LayoutInflater mLayoutInflater;

    public CollectionInformationAdapter(Context context, List<InformationModel> dataSet) {
        mContext = context;
        mDataSet = dataSet;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list means zero rows, so the list view requests no rows and getView's unguarded
        // list read is not reached.
        return mDataSet == null ? 0: mDataSet.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataSet == null ? null : mDataSet.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // 获取资源ID
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the row root's layout attributes are not applied;
            // the holder set in the tag spares later reuses the lookups.
            convertView = mLayoutInflater.inflate(R.layout.item_collection_information, null);
            // 封面
            viewHolder.ivThumb = (ImageView) convertView.findViewById(R.id.iv_thumb);
            // 标题
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            // 分类名称
            viewHolder.tvCate = (TextView) convertView.findViewById(R.id.tv_cate);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 赋值
        InformationModel model = mDataSet.get(position);
        // 封面
        Glide.with(mContext)
                .load(model.getThumb())
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(viewHolder.ivThumb);
        // 标题
        viewHolder.tvTitle.setText(model.getTitle());
        // 分类名称
        viewHolder.tvCate.setText(model.getCategory());

        return convertView;
    }

    class ViewHolder {
        ImageView ivThumb;
        TextView tvTitle;
        TextView tvCate;
    }
}
