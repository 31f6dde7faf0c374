/*
 * Shows a list of cases, one per row, built from item_example_list: a thumbnail loaded with Glide,
 * the category, the title, a star rating and a text score ending in "分". Views are cached in a
 * ViewHolder stored as the row's tag, so a recycled row only has its values replaced. The stars
 * and the text score come from two separate model values, getScore and getScore_decimal.
 */
package com.tordalia.tordalia.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.ExampleListModel;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 案例列表适配器
 */
public class ExampleListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held as passed in, not copied; a null list counts as empty in getCount and getItem.
     */
    private List<ExampleListModel> mDataSet;
    private LayoutInflater mLayoutInflater;

    public ExampleListAdapter(Context context, List<ExampleListModel> dataSet) {
        mContext = context;
        mDataSet = dataSet;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return mDataSet == null ? 0 : mDataSet.size();
    }

    public Object getItem(int position) {
        return mDataSet == null ? null : mDataSet.get(position);
    }

    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // With a null parent, the layout_* attributes on the XML root are not applied to the
            // row.
            convertView = mLayoutInflater.inflate(R.layout.item_example_list, null);
            viewHolder.ivThumb = (ImageView) convertView.findViewById(R.id.iv_thumb);
            viewHolder.tvCategory = (TextView) convertView.findViewById(R.id.tv_category);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.rbScore = (RatingBar) convertView.findViewById(R.id.rb_score);
            viewHolder.tvScoreDecimal = (TextView) convertView.findViewById(R.id.tv_score_decimal);
            // The tag lets a recycled convertView hand back its holder instead of repeating the
            // five findViewById calls.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ExampleListModel exampleListModel = mDataSet.get(position);

        // The app background color fills the image slot while the thumbnail loads and stays there
        // if loading fails. Loading into a recycled ImageView replaces the request made for its
        // previous row.
        Glide.with(mContext).load(exampleListModel.getThumb()).placeholder(R.color.app_background_color).error(R.color.app_background_color).into(viewHolder.ivThumb);

        viewHolder.tvCategory.setText(exampleListModel.getCategory());
        viewHolder.tvTitle.setText(exampleListModel.getTitle());
        // The stars come from getScore, while the text next to them uses the separate
        // getScore_decimal value.
        viewHolder.rbScore.setRating(exampleListModel.getScore());
        // String concatenation appends the unit, so a score_decimal of 4.5 is shown as "4.5分".
        viewHolder.tvScoreDecimal.setText(exampleListModel.getScore_decimal() + "分");

        return convertView;
    }

    class ViewHolder {
        ImageView ivThumb;
        TextView tvCategory;
        TextView tvTitle;
        RatingBar rbScore;
        TextView tvScoreDecimal;
    }

}
