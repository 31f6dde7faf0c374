package com.tordalia.tordalia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.bean.MessageReplyBean;

import java.util.List;

/**
 * 回复我的列表：每行是回复人、回复内容、我的评论和文章标题
 */
public class ReplyMeAdapter extends BaseAdapter {

    private final Context context;
    private final List<MessageReplyBean> items;

    public ReplyMeAdapter(Context context, List<MessageReplyBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_reply_me, null);
        }
        MessageReplyBean item = items.get(position);
        ((TextView) convertView.findViewById(R.id.reply_user)).setText(item.getUsername());
        ((TextView) convertView.findViewById(R.id.reply_content)).setText(item.getContent());
        ((TextView) convertView.findViewById(R.id.reply_my_comment)).setText(item.getMyComment());
        ((TextView) convertView.findViewById(R.id.reply_article)).setText(item.getArticleTitle());
        return convertView;
    }
}
