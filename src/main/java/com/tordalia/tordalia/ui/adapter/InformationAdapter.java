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

/**
 * 资讯列表适配器: 封面、标题、分类
 */
public class InformationAdapter extends BaseAdapter {

    private Context mContext;
    private List<InformationModel> mDataSet;
    private LayoutInflater mLayoutInflater;

    public InformationAdapter(Context context, List<InformationModel> dataSet) {
        mContext = context;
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
            convertView = mLayoutInflater.inflate(R.layout.item_information, parent, false);
            viewHolder.ivThumb = (ImageView) convertView.findViewById(R.id.iv_thumb);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tvCate = (TextView) convertView.findViewById(R.id.tv_cate);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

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
