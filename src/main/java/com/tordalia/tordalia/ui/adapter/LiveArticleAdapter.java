/*
 * Lists article entries, each with an image, title, creation time, and either a like count or a
 * star rating depending on the entry's type. The constructor measures the empty-star image once,
 * and getView uses that height to size the rating bar in every row. Rows are recycled through a
 * single view holder stored as the row tag.
 */
package com.tordalia.tordalia.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.LiveArticleModel;
import com.bumptech.glide.Glide;

import java.util.List;

public class LiveArticleAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<LiveArticleModel> mDataSet;

    /**
     * Height in pixels of the empty-star bitmap. It stays -1 if decoding fails, and then rating
     * bars keep their layout height.
     */
    private int mStarHeight=-1;

    public LiveArticleAdapter(Context context, List<LiveArticleModel> dataSet) {
        mContext = context;
        mDataSet = dataSet;
        mLayoutInflater = LayoutInflater.from(context);
        try {
            // Decoded once here rather than for each row; only its height is read.
            Bitmap bmp=BitmapFactory.decodeResource(mContext.getResources(), R.drawable.case_list_star_empty);
            mStarHeight=bmp.getHeight();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public int getCount() {
        return mDataSet == null ? 0 : mDataSet.size();
    }

    public Object getItem(int position) {
        return mDataSet == null ? null : mDataSet.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_live_article, null);
            viewHolder.ivThumb = (ImageView) convertView.findViewById(R.id.iv_thumb);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tvCreateTime = (TextView) convertView.findViewById(R.id.tv_create_time);
            viewHolder.tvZan = (TextView) convertView.findViewById(R.id.tv_zan);
            viewHolder.rbScore = (RatingBar) convertView.findViewById(R.id.rb_score);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // set view data
        LiveArticleModel liveArticleModel = mDataSet.get(position);
        Glide.with(mContext)
                .load(liveArticleModel.getImg())
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(viewHolder.ivThumb);
        viewHolder.tvTitle.setText(liveArticleModel.getTitle());
        // created_at is shown as given, with no date formatting.
        viewHolder.tvCreateTime.setText(liveArticleModel.getCreated_at());

        // Type 1 shows the score truncated to an integer as a count, so 4.7 shows "4". Type 2
        // shows the score as stars, and any other type hides both. Each branch sets both views'
        // visibility because a recycled row may have shown the other one.
        if (liveArticleModel.getType() == 1) {
            viewHolder.tvZan.setVisibility(View.VISIBLE);
            viewHolder.rbScore.setVisibility(View.GONE);
            viewHolder.tvZan.setText((int)liveArticleModel.getScores() + "");
        } else if (liveArticleModel.getType() == 2) {
            viewHolder.tvZan.setVisibility(View.GONE);
            viewHolder.rbScore.setVisibility(View.VISIBLE);
            viewHolder.rbScore.setRating(liveArticleModel.getScores());
        }  else {
            viewHolder.tvZan.setVisibility(View.GONE);
            viewHolder.rbScore.setVisibility(View.GONE);
        }

        // Makes the rating bar wrap its width and sets its height to exactly one star bitmap. The
        // cast requires its parent in item_live_article to be a FrameLayout.
        if(mStarHeight>0){
            FrameLayout.LayoutParams layoutParams= (FrameLayout.LayoutParams) viewHolder.rbScore.getLayoutParams();
            layoutParams.width= ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height= mStarHeight;
            viewHolder.rbScore.setLayoutParams(layoutParams);
        }

        return convertView;
    }

    class ViewHolder {
        ImageView ivThumb;
        TextView tvTitle;
        TextView tvCreateTime;
        TextView tvZan;
        RatingBar rbScore;
    }
}
