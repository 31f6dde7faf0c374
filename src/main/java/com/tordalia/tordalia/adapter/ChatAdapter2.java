/*
 * Conversation rows: the sender's name as title and the message content as detail.
 */
package com.tordalia.tordalia.adapter;

import com.tordalia.tordalia.bean.ChatBean;

/**
 * 私信列表：每行是对方的昵称和最后一条内容。setContext、setData 要在设给列表之前调用。
 */
public class ChatAdapter2 extends TextListAdapter<ChatBean> {

	@Override
	String title(ChatBean chat) {
		return chat.getFromUserName();
	}

	@Override
	String detail(ChatBean chat) {
		return chat.getContent();
	}
}
