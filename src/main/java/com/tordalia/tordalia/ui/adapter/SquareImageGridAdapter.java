/*
 * A NinePhotoAdapter over a list of strings, constructed with R.drawable.placeholder as its third
 * argument.
 */
package com.tordalia.tordalia.ui.adapter;

import android.content.Context;

import com.tordalia.tordalia.R;

import java.util.List;

/**
 * 案例分类网格适配器: 每格一张正方形分类图片
 */
public class SquareImageGridAdapter extends NinePhotoAdapter {

    public SquareImageGridAdapter(Context context, List<String> dataSet) {
        super(context, dataSet, R.drawable.placeholder);
    }
}
