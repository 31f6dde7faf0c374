package com.tordalia.tordalia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.bean.ReplyUserBean;

import java.util.List;

/**
 * 一条评论下的回复：每行是回复人、内容和时间
 */
public class ReplyUserAdapter extends BaseAdapter {

    private final Context context;
    private final List<ReplyUserBean> items;

    public ReplyUserAdapter(Context context, List<ReplyUserBean> items) {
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
            convertView = View.inflate(context, R.layout.item_reply_user, null);
        }
        ReplyUserBean item = items.get(position);
        ((TextView) convertView.findViewById(R.id.reply_user)).setText(item.getUsername());
        ((TextView) convertView.findViewById(R.id.reply_content)).setText(item.getContent());
        ((TextView) convertView.findViewById(R.id.reply_time)).setText(item.getPostTime());
        return convertView;
    }
}
