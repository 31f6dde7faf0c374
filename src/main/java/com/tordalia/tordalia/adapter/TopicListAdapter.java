/*
 * Binds topic beans to the item_topic row using a holder. The first inflation looks up the three
 * text views and stores them in a TopicViewHolder as the row's tag, and recycled rows reuse it.
 * Each bind also writes the topic id into the holder, so it can be read back from the tag. There
 * is no setter, so the list shown is always the one passed in.
 */
package com.tordalia.tordalia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.bean.TopicListItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题列表：每行显示标题、内容和回复数，行的 tag 是 TopicViewHolder（带话题编号）
 */
public class TopicListAdapter extends BaseAdapter {

    private final Context context;
    private final List<TopicListItemBean> topics;

    public TopicListAdapter(Context context, List<TopicListItemBean> topics) {
        this.context = context;
        // The list is kept by reference. Changes to it show up after notifyDataSetChanged.
        this.topics = topics;
    }

    public TopicListAdapter(Context context) {
        // Starts with an empty list that only this adapter holds.
        this(context, new ArrayList<TopicListItemBean>());
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public Object getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the root's XML layout params are not applied.
            convertView = View.inflate(context, R.layout.item_topic, null);
            holder = new TopicViewHolder();
            holder.title = (android.widget.TextView) convertView.findViewById(R.id.topic_title);
            holder.content = (android.widget.TextView) convertView.findViewById(R.id.topic_content);
            holder.replies = (android.widget.TextView) convertView.findViewById(R.id.topic_replies);
            convertView.setTag(holder);
        } else {
            holder = (TopicViewHolder) convertView.getTag();
        }
        TopicListItemBean topic = topics.get(position);
        // The id is set on every bind, because a recycled row may have shown another topic.
        holder.topicId = topic.getId();
        holder.title.setText(topic.getTitle());
        holder.content.setText(topic.getContent());
        // The reply count comes directly before the replies label, with no space.
        holder.replies.setText(topic.getReplies() + "回复");
        return convertView;
    }
}
