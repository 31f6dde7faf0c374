/*
 * Backs a list of cases, binding each CaseModel to an item_case row with cover and logo images,
 * title, description, company, category, star rating and a score label. The constructor decodes
 * the empty-star drawable once to learn its pixel height, and getView then forces every rating bar
 * to that height. Rows are recycled through a ViewHolder kept in the view tag. setDataSet swaps
 * the whole list and triggers a redraw.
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
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.CaseModel;
import com.bumptech.glide.Glide;

import java.util.List;

public class CaseAdapter extends BaseAdapter {

    private Context mContext;
    private List<CaseModel> mDataSet;
    private LayoutInflater mLayoutInflater;
    /**
     * Height of the empty-star bitmap in pixels; it stays -1 when decoding fails, which tells
     * getView to leave the rating bar's size alone.
     */
    private int mStarHeight = -1;

    public CaseAdapter(Context context, List<CaseModel> dataSet) {
        mContext = context;
        mDataSet = dataSet;
        mLayoutInflater = LayoutInflater.from(context);
        try{
            // decodeResource returns null rather than throwing when it cannot decode, so getHeight
            // then throws and the catch below keeps the -1 sentinel.
            Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.case_list_star_empty);
            mStarHeight = bmp.getHeight();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the list reference and asks the attached view to re-query count and rows; passing
     * null empties the list through getCount.
     */
    public void setDataSet(List<CaseModel> dataSet) {
        mDataSet = dataSet;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataSet == null ? 0: mDataSet.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataSet == null ? null : mDataSet.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow an item when the list is reordered or
        // replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // 获取资源ID
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_case, null);
            // 封面
            viewHolder.ivThumb = (ImageView) convertView.findViewById(R.id.iv_thumb);
            // Logo
            viewHolder.ivLogo = (ImageView) convertView.findViewById(R.id.iv_logo);
            // 标题
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            // 描述
            viewHolder.tvDesc = (TextView) convertView.findViewById(R.id.tv_desc);
            // 公司名称
            viewHolder.tvCompanyName = (TextView) convertView.findViewById(R.id.tv_company_name);
            // 分类名称
            viewHolder.tvCate = (TextView) convertView.findViewById(R.id.tv_cate);
            // 评分
            viewHolder.rbScore = (RatingBar) convertView.findViewById(R.id.rb_score);
            // 评分文本
            viewHolder.tvScore = (TextView) convertView.findViewById(R.id.tv_score);

            convertView.setTag(viewHolder);
        } else {
            // A reused row brings its holder and skips the lookups, but it still shows the
            // previous item, so every field below is rebound on each call.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 赋值
        CaseModel model = mDataSet.get(position);
        // 公司Logo
        Glide.with(mContext)
                .load(model.getLogo())
                .placeholder(R.drawable.default_header_photo)
                .error(R.drawable.default_header_photo)
                .into(viewHolder.ivLogo);
        // 公司名称
        viewHolder.tvCompanyName.setText(model.getCompany());
        // 分类名称
        viewHolder.tvCate.setText(model.getCategory());
        // 封面
        Glide.with(mContext)
                .load(model.getThumb())
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(viewHolder.ivThumb);
        // 标题
        viewHolder.tvTitle.setText(model.getTitle());
        // 描述
        viewHolder.tvDesc.setText(model.getShortDesc());
        // 评分
        viewHolder.rbScore.setRating(model.getScore());
        // 评分文本
        String scoreDecimal = !"0.0".equals(model.getScore_decimal()) ? model.getScore_decimal() + "分" : "暂无评分";
        // Only the exact string "0.0" counts as unrated: "4.5" becomes "4.5分" in red, while "0.0"
        // shows "暂无评分" in light gray; a value like "0" would take the scored branch.
        viewHolder.tvScore.setText(scoreDecimal);
        // 评分文本颜色
        int color = !"0.0".equals(model.getScore_decimal()) ?mContext.getResources().getColor(R.color.primary_text_red) : mContext.getResources().getColor(R.color.primary_text_gray_light);
        viewHolder.tvScore.setTextColor(color);
        // 将评分星星的高度设为星星图片的高度
        if(mStarHeight > 0) {
            // The cast requires rb_score's parent in item_case to be a RelativeLayout; width is
            // reset to wrap content while height is pinned to the star bitmap.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.rbScore.getLayoutParams();
            params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            params.height = mStarHeight;
            viewHolder.rbScore.setLayoutParams(params);
        }

        return convertView;
    }

    class ViewHolder {
        ImageView ivThumb;
        ImageView ivLogo;
        TextView tvTitle;
        TextView tvDesc;
        TextView tvCompanyName;
        TextView tvCate;
        RatingBar rbScore;
        TextView tvScore;
    }
}
