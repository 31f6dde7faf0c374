/*
 * Turns a list of article comments into list rows, each showing the commenter's avatar, name,
 * text, update time and a nested list of replies. Each row is built from item_article_comment, and
 * its views are cached in a ViewHolder kept as the row's tag so recycled rows skip the lookups.
 * The nested list gets its own ArticleCommentReplyAdapter for every bind. Reply taps go through
 * MyOnItemClickListener to the listener given to setOnReplyItemClickListener, carrying both the
 * comment's position and the reply's position; that listener has to be set before a reply can be
 * tapped.
 */
package com.tordalia.tordalia.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.ArticleCommentModel;
import com.tordalia.tordalia.ui.widget.AdjustListView;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 文章评论适配器
 */
public class ArticleCommentAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held as passed in, not copied; a null list counts as empty in getCount.
     */
    private List<ArticleCommentModel> mDataSet;
    private LayoutInflater mLayoutInflater;

    /**
     * Receives reply taps from every row; one shared instance, set through
     * setOnReplyItemClickListener.
     */
    private OnReplyItemClickListener mOnReplyItemClickListener;

    public ArticleCommentAdapter(Context context, List<ArticleCommentModel> dataSet) {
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

    /**
     * The row position doubles as the id, so ids are not stable when the list changes.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // With a null parent, the layout_* attributes on the XML root are not applied to the
            // row.
            convertView = mLayoutInflater.inflate(R.layout.item_article_comment, null);
            viewHolder.ivThumb = (ImageView) convertView.findViewById(R.id.iv_thumb);
            viewHolder.tvUname = (TextView) convertView.findViewById(R.id.tv_uname);
            viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.tvUpdatedAt = (TextView) convertView.findViewById(R.id.tv_updated_at);
            viewHolder.alvReply = (AdjustListView) convertView.findViewById(R.id.alv_reply);
            // Stores the holder on the view so a recycled convertView can reach its child views
            // straight from getTag.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ArticleCommentModel articleCommentModel = mDataSet.get(position);

        // The default header image shows while the avatar loads and stays if loading fails.
        Glide.with(mContext).load(articleCommentModel.getThumb()).placeholder(R.drawable.default_header_photo).error(R.drawable.default_header_photo).into(viewHolder.ivThumb);

        viewHolder.tvUname.setText(articleCommentModel.getUname());
        viewHolder.tvContent.setText(articleCommentModel.getContent());
        viewHolder.tvUpdatedAt.setText(articleCommentModel.getUpdated_at());
        // A new reply adapter is made on every bind, so a recycled row never shows the replies of
        // the comment it held before.
        viewHolder.alvReply.setAdapter(new ArticleCommentReplyAdapter(mContext, articleCommentModel.getSub_data()));
        // Made again on every bind because a recycled row's comment position changes; the captured
        // position tells the callback which comment the tapped reply belongs to.
        viewHolder.alvReply.setOnItemClickListener(new MyOnItemClickListener(position));
        // Rows whose comment has no replies hide the nested list and take up no space for it.
        viewHolder.alvReply.setVisibility(articleCommentModel.getSub_data().size() > 0 ? View.VISIBLE : View.GONE);

        return convertView;
    }

    class ViewHolder {
        ImageView ivThumb;
        TextView tvUname;
        TextView tvContent;
        TextView tvUpdatedAt;
        AdjustListView alvReply;
    }

    class MyOnItemClickListener implements AdapterView.OnItemClickListener {
        int commentPosition;

        public MyOnItemClickListener(int commentPosition) {
            this.commentPosition = commentPosition;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position is the reply's index inside this comment's nested list, passed on as
            // replyPosition.
            mOnReplyItemClickListener.OnReplyItemClick(view, commentPosition, position);
        }
    }

    public interface OnReplyItemClickListener {
        void OnReplyItemClick(View view, int commentPosition, int replyPosition);
    }

    public void setOnReplyItemClickListener(OnReplyItemClickListener listener) {
        mOnReplyItemClickListener = listener;
    }

}
