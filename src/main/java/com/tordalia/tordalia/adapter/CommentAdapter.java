/*
 * Comment rows drawn in item_user_comment with three text views.
 */
package com.tordalia.tordalia.adapter;

import android.content.Context;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.bean.CommentItemBean;

import java.util.ArrayList;

/**
 * 个人中心的评论列表：每行是评论内容、所评文章的标题和时间
 */
public class CommentAdapter extends TextListAdapter<CommentItemBean> {

    public CommentAdapter(ArrayList<CommentItemBean> comments, Context context) {
        // The three ids are filled in order from texts: content, article title, post time. The
        // list comes before the context in this constructor.
        super(context, comments, R.layout.item_user_comment, R.id.comment_content, R.id.comment_title, R.id.comment_time);
    }

    @Override
    String title(CommentItemBean comment) {
        return comment.getContent();
    }

    @Override
    String[] texts(CommentItemBean comment) {
        return new String[]{comment.getContent(), comment.getTitle(), comment.getPostTime()};
    }
}
