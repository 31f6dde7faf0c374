/*
 * Renders each DynamicMessageModel as an item_dynamic_message row from the DynamicModel it refers
 * to. The views are cached in a tagged ViewHolder. Missing parts are filled in: an empty model, a
 * fallback title and blank time text.
 */
package com.tordalia.tordalia.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.DynamicMessageModel;
import com.tordalia.tordalia.model.DynamicModel;
import com.tordalia.tordalia.util.DateUtils;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 圈子消息适配器: 每条消息显示它所指向的动态(头像、昵称、内容、时间)
 */
public class DynamicMessageAdapter extends BaseAdapter {

    private Context mContext;
    private List<DynamicMessageModel> mDataSet;
    private LayoutInflater mLayoutInflater;

    public DynamicMessageAdapter(Context context, List<DynamicMessageModel> dataSet) {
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
            convertView = mLayoutInflater.inflate(R.layout.item_dynamic_message, parent, false);
            viewHolder.ivThumb = (CircleImageView) convertView.findViewById(R.id.iv_thumb);
            viewHolder.tvUsername = (TextView) convertView.findViewById(R.id.tv_username);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A message with no dynamic gets an empty DynamicModel, so the getters below run on that
        // object instead of on null.
        DynamicModel dynamicModel = mDataSet.get(position).getDynamic();
        if (dynamicModel == null) {
            dynamicModel = new DynamicModel();
        }
        // dontAnimate skips Glide's fade-in, so the loaded avatar replaces the placeholder
        // directly in the CircleImageView.
        Glide.with(mContext).load(dynamicModel.getThumb()).dontAnimate().placeholder(R.drawable.default_header_photo).error(R.drawable.default_header_photo).into(viewHolder.ivThumb);
        viewHolder.tvUsername.setText(dynamicModel.getUsername());
        // 无文字的动态(纯图片、转发)显示分享标题
        viewHolder.tvTitle.setText(TextUtils.isEmpty(dynamicModel.getTitle()) ? dynamicModel.getShareTitle() : dynamicModel.getTitle());
        // created_at 为毫秒时间戳
        String createdAt = dynamicModel.getCreated_at();
        // An empty or null created_at gives blank text without calling DateUtils. Otherwise the
        // timestamp becomes a Date, and toDynamicDate formats that Date for display.
        viewHolder.tvTime.setText(TextUtils.isEmpty(createdAt) ? "" : DateUtils.toDynamicDate(DateUtils.timestamp2Date(createdAt)));
        return convertView;
    }

    class ViewHolder {
        CircleImageView ivThumb;
        TextView tvUsername;
        TextView tvTitle;
        TextView tvTime;
    }
}
