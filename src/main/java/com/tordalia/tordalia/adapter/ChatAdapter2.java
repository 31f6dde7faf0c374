package com.tordalia.tordalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordalia.tordalia.bean.ChatBean;

import java.util.List;

/**
 * 私信列表：每行是对方的昵称和最后一条内容。setContext、setData 要在设给列表之前调用。
 */
public class ChatAdapter2 extends BaseAdapter {

	Context context;
	List<ChatBean> chats;

	public void setContext(Context context) {
		this.context = context;
	}

	public void setData(List<ChatBean> chats) {
		this.chats = chats;
	}

	@Override
	public int getCount() {
		return chats == null ? 0 : chats.size();
	}

	@Override
	public Object getItem(int position) {
		return chats.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		ChatBean chat = chats.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(chat.getFromUserName());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(chat.getContent());
		return convertView;
	}
}
