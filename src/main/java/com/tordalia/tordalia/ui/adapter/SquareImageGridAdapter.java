package com.tordalia.tordalia.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tordalia.tordalia.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 案例分类网格适配器: 每格一张正方形分类图片
 */
public class SquareImageGridAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mDataSet;
    private LayoutInflater mLayoutInflater;

    public SquareImageGridAdapter(Context context, List<String> dataSet) {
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
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_square_image, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.imageview);
        NinePhotoAdapter.setSquare(imageView, parent);
        Glide.with(mContext)
                .load(mDataSet.get(position))
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(imageView);
        return convertView;
    }
}
