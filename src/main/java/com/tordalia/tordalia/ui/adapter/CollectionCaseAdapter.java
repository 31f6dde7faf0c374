/*
 * Backs the list of collected cases with a reduced item_collection_case row showing only cover,
 * title and star rating. It measures the empty-star bitmap once in the constructor and forces each
 * rating bar to that height. Rows are recycled through a ViewHolder in the view tag. The list is
 * fixed at construction, since no method here replaces it.
 */
package com.tordalia.tordalia.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.CaseModel;
import com.bumptech.glide.Glide;

import java.util.List;

public class CollectionCaseAdapter extends BaseAdapter {

    private Context mContext;
    private List<CaseModel> mDataSet;
    private LayoutInflater mLayoutInflater;
    /**
     * Pixel height of the empty-star drawable, or -1 if decoding failed, in which case rating bars
     * keep their layout size.
     */
    private int mStarHeight = -1;

    public CollectionCaseAdapter(Context context, List<CaseModel> dataSet) {
        mContext = context;
        mDataSet = dataSet;
        mLayoutInflater = LayoutInflater.from(context);
        try{
            Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.case_list_star_empty);
            mStarHeight = bmp.getHeight();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list view requests no rows and the unguarded read
        // in getView is not reached.
        return mDataSet == null ? 0: mDataSet.size();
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
            // 获取资源ID
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_collection_case, null);
            // 封面
            viewHolder.ivThumb = (ImageView) convertView.findViewById(R.id.iv_thumb);
            // 标题
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            // 评分
            viewHolder.rbScore = (RatingBar) convertView.findViewById(R.id.rb_score);

            convertView.setTag(viewHolder);
        } else {
            // Reused rows keep their holder, and every field is rebound so no earlier item's
            // cover, title or rating remains.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 赋值
        CaseModel model = mDataSet.get(position);
        // 封面
        Glide.with(mContext)
                .load(model.getThumb())
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(viewHolder.ivThumb);
        // 标题
        viewHolder.tvTitle.setText(model.getTitle());
        // 评分
        viewHolder.rbScore.setRating(model.getScore());
        // 将评分星星的高度设为星星图片的高度
        if(mStarHeight > 0) {
            // Here the cast requires rb_score's parent in item_collection_case to be a
            // LinearLayout; a different parent type would throw ClassCastException on every row.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.rbScore.getLayoutParams();
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.height = mStarHeight;
            viewHolder.rbScore.setLayoutParams(params);
        }

        return convertView;
    }

    class ViewHolder {
        ImageView ivThumb;
        TextView tvTitle;
        RatingBar rbScore;
    }
}
