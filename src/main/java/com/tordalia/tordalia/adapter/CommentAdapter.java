package com.tordalia.tordalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.bean.CommentItemBean;

import java.util.ArrayList;

/**
 * 个人中心的评论列表：每行是评论内容、所评文章的标题和时间
 */
public class CommentAdapter extends BaseAdapter {
    private final ArrayList<CommentItemBean> comments;
    private final Context context;

    public CommentAdapter(ArrayList<CommentItemBean> comments, Context context) {
        this.comments = comments;
        this.context = context;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_user_comment, parent, false);
        }
        CommentItemBean comment = comments.get(position);
        ((TextView) convertView.findViewById(R.id.comment_content)).setText(comment.getContent());
        ((TextView) convertView.findViewById(R.id.comment_title)).setText(comment.getTitle());
        ((TextView) convertView.findViewById(R.id.comment_time)).setText(comment.getPostTime());
        return convertView;
    }
}
