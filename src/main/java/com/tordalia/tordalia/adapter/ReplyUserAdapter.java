/*
 * Shows the replies under one comment in a custom row. TextListAdapter writes each string from
 * texts into the view with the matching id.
 */
package com.tordalia.tordalia.adapter;

import android.content.Context;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.bean.ReplyUserBean;

import java.util.List;

/**
 * 一条评论下的回复：每行是回复人、内容和时间
 */
public class ReplyUserAdapter extends TextListAdapter<ReplyUserBean> {

    public ReplyUserAdapter(Context context, List<ReplyUserBean> items) {
        super(context, items, R.layout.item_reply_user, R.id.reply_user, R.id.reply_content, R.id.reply_time);
    }

    @Override
    String title(ReplyUserBean item) {
        return item.getUsername();
    }

    @Override
    String[] texts(ReplyUserBean item) {
        // The index order follows the constructor's ids: user, content, time.
        return new String[]{item.getUsername(), item.getContent(), item.getPostTime()};
    }
}
