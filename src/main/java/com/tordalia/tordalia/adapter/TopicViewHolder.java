/*
 * Holds the three text views of one topic row and the id of the topic it shows.
 */
package com.tordalia.tordalia.adapter;

import android.widget.TextView;

/**
 * 话题列表一行中的控件和话题编号
 */
public class TopicViewHolder {
    public String topicId;
    TextView title;
    TextView content;
    TextView replies;
}
