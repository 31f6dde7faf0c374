/*
 * Shows image URLs in square-style cells for a GridView. Each cell's height is set from the grid's
 * measured column width, and Glide loads the URL with one placeholder resource for loading and for
 * failure. Subclasses can pick that resource through the protected constructor.
 */
package com.tordalia.tordalia.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.tordalia.tordalia.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 九宫格图片适配器(动态、直播的多图), 每格为正方形
 */
public class NinePhotoAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mDataSet;
    private LayoutInflater mLayoutInflater;
    private int mPlaceholder;

    public NinePhotoAdapter(Context context, List<String> dataSet) {
        // The public constructor uses the app background colour as placeholder.
        this(context, dataSet, R.color.app_background_color);
    }

    /**
     * @param placeholder 加载中和加载失败时显示的资源
     */
    protected NinePhotoAdapter(Context context, List<String> dataSet, int placeholder) {
        mContext = context;
        mDataSet = dataSet;
        mLayoutInflater = LayoutInflater.from(context);
        mPlaceholder = placeholder;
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
        // Found on every call, since no holder is stored in the tag.
        ImageView imageView = (ImageView) convertView.findViewById(R.id.imageview);
        // 网格已测量出列宽时, 让图片高度等于列宽
        if (parent instanceof GridView && ((GridView) parent).getColumnWidth() > 0) {
            // For example, with a measured column width of 110 px the image height becomes 110 px.
            // Before the grid has measured, the width is not positive, the branch is skipped and
            // the height from the layout stays.
            imageView.getLayoutParams().height = ((GridView) parent).getColumnWidth();
        }
        Glide.with(mContext)
                .load(mDataSet.get(position))
                .placeholder(mPlaceholder)
                .error(mPlaceholder)
                .into(imageView);
        return convertView;
    }
}
