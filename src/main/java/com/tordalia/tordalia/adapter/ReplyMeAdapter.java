/*
 * Fills a custom four-text row for replies to the user. The layout and four view ids go to
 * TextListAdapter, which sets the strings from texts in id order.
 */
package com.tordalia.tordalia.adapter;

import android.content.Context;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.bean.MessageReplyBean;

import java.util.List;

/**
 * 回复我的列表：每行是回复人、回复内容、我的评论和文章标题
 */
public class ReplyMeAdapter extends TextListAdapter<MessageReplyBean> {

    public ReplyMeAdapter(Context context, List<MessageReplyBean> items) {
        super(context, items, R.layout.item_reply_me, R.id.reply_user, R.id.reply_content, R.id.reply_my_comment, R.id.reply_article);
    }

    @Override
    String title(MessageReplyBean item) {
        return item.getUsername();
    }

    @Override
    String[] texts(MessageReplyBean item) {
        // The order must match the constructor's ids: user, content, my comment, article title.
        return new String[]{item.getUsername(), item.getContent(), item.getMyComment(), item.getArticleTitle()};
    }
}
