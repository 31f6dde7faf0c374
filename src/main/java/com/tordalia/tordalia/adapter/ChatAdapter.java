/*
 * Chat record rows with the message content as title and its time as detail; this class only
 * stores headImageUrl and never reads it.
 */
package com.tordalia.tordalia.adapter;

import com.tordalia.tordalia.bean.ChatRecordBean;

/**
 * 私信记录：每行是内容和时间。setContext、setData 要在设给列表之前调用。
 */
public class ChatAdapter extends TextListAdapter<ChatRecordBean> {

	/** 对方的头像 */
	String headImageUrl;

	public void setHeadImageUrl(String headImageUrl) {
		this.headImageUrl = headImageUrl;
	}

	@Override
	String title(ChatRecordBean record) {
		return record.getContent();
	}

	@Override
	String detail(ChatRecordBean record) {
		return record.getTime();
	}
}
