/*
 * Builds conversation rows on the stock two-line layout. The superclass fills text1, then getView
 * overwrites it with the nickname from userInfos, or the chat ID when there is none, and puts the
 * last message's text in text2.
 */
package com.tordalia.tordalia.controller.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import java.util.List;
import java.util.Map;

/**
 * 环信会话列表：每行是对方的昵称（服务器的用户资料，没有时为环信 ID）和最后一条消息。
 */
public class ConversationAdapter extends ArrayAdapter<EMConversation> {

    /** 环信 ID → 用户资料（nickname、headimg） */
    public Map<String, Map<String, Object>> userInfos;

    public ConversationAdapter(Context context, int resource, List<EMConversation> objects) {
        // text1 is passed as the field id so ArrayAdapter binds into that TextView inside the
        // two-line layout.
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        EMConversation conversation = getItem(position);
        // userInfos stays null until it is assigned, and until then rows show raw chat IDs.
        Map<String, Object> info = userInfos == null ? null : userInfos.get(conversation.getUserName());
        ((TextView) view.findViewById(android.R.id.text1)).setText(info == null ? conversation.getUserName() : String.valueOf(info.get("nickname")));
        // A conversation with no messages shows an empty second line.
        EMMessage last = conversation.getLastMessage();
        ((TextView) view.findViewById(android.R.id.text2)).setText(last == null ? "" : last.getBody().getMessage());
        return view;
    }
}
