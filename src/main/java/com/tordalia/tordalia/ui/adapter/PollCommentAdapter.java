/*
 * Binds PollCommentModel items to item_poll_comment rows: avatar, nickname and comment text. The
 * views are cached in a ViewHolder stored as the row tag and reused when the ListView recycles a
 * row.
 */
package com.tordalia.tordalia.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.PollCommentModel;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 投票评论适配器: 头像、昵称、评论内容
 */
public class PollCommentAdapter extends BaseAdapter {

    private Context mContext;
    private List<PollCommentModel> mDataSet;
    private LayoutInflater mLayoutInflater;

    public PollCommentAdapter(Context context, List<PollCommentModel> dataSet) {
        mContext = context;
        mDataSet = dataSet;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView never reads a null mDataSet.
        return mDataSet == null ? 0 : mDataSet.size();
    }

    @Override
    public Object getItem(int position) {
        // Only the null list is guarded; an index outside the list still throws from List.get.
        return mDataSet == null ? null : mDataSet.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row finds its three views once and stores them in the tag; a recycled row reads
        // them back, so findViewById runs only on inflation.
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_poll_comment, parent, false);
            viewHolder.ivAvatar = (CircleImageView) convertView.findViewById(R.id.iv_avatar);
            viewHolder.tvNickname = (TextView) convertView.findViewById(R.id.tv_nickname);
            viewHolder.tvComment = (TextView) convertView.findViewById(R.id.tv_comment);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The list is read directly, so it must still hold this position; it is not copied.
        PollCommentModel model = mDataSet.get(position);
        // dontAnimate skips Glide's fade-in, so the avatar replaces the placeholder directly in
        // the CircleImageView. The default head photo shows while loading and also when loading
        // fails.
        Glide.with(mContext).load(model.getAvatarurl()).dontAnimate().placeholder(R.drawable.default_header_photo).error(R.drawable.default_header_photo).into(viewHolder.ivAvatar);
        viewHolder.tvNickname.setText(model.getNickname());
        // Nickname and comment are set on every bind, so a recycled row never shows text from the
        // item it held before.
        viewHolder.tvComment.setText(model.getComment());
        return convertView;
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter.
     */
    class ViewHolder {
        CircleImageView ivAvatar;
        TextView tvNickname;
        TextView tvComment;
    }
}
