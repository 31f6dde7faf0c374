/*
 * Shows chosen image paths in at most mMax cells, loading each path with Glide. While fewer than
 * mMax paths are held, one extra trailing cell shows an add-photo button.
 */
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

public class SelectedPhotoAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mDataSet;
    private LayoutInflater mLayoutInflater;

    private int mMax;//最多显示多少张
    private boolean mShow = true;

    public SelectedPhotoAdapter(Context context, List<String> dataSet, int max) {
        mContext = context;
        mDataSet = dataSet;
        mMax = max;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // For example, with mMax 9: 3 paths give 4 cells, the fourth being the add button, while 9
        // or 12 paths give 9 cells showing only the first 9 paths.
        if (mDataSet.size() >= mMax) {
            mShow = false;
            return mMax;
        } else {
            mShow = true;
            return mDataSet.size() + 1;
        }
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
        ViewHolder viewHolder = new ViewHolder();
        convertView = mLayoutInflater.inflate(R.layout.item_selected_photo, null);
        viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageview);
        // The add button goes only in the last cell, and only when there is room for more photos.
        // The same condition as getCount keeps the two methods in agreement.
        if (mDataSet.size() < mMax && position == getCount() - 1) {
            viewHolder.imageView.setImageResource(R.drawable.btn_select_photo_dynamic);
        } else {
            String path = mDataSet.get(position);
            Glide.with(mContext).load(path).into(viewHolder.imageView);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
    }
}
