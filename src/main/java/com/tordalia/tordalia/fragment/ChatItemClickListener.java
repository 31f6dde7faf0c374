/*
 * Opens ChatActivity for a tapped private-message row. The chat id, the sender's avatar and name,
 * and the uid of the last speaker are passed as extras.
 */
package com.tordalia.tordalia.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tordalia.tordalia.activity.ChatActivity;
import com.tordalia.tordalia.bean.ChatBean;

/**
 * 点一条私信：打开那个聊天（ChatActivity 读取 chatid、fromUserHeadimg、fromUserName、lastSayUid）
 */
class ChatItemClickListener implements AdapterView.OnItemClickListener {

	private final ChatFragment fragment;

	ChatItemClickListener(ChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is taken from the parent's adapter by position. A null item is ignored, so no
		// chat screen opens without a chat bean.
		ChatBean chat = (ChatBean) parent.getItemAtPosition(position);
		if (chat == null) {
			return;
		}
		// These extra keys must match the keys ChatActivity reads, or the chat screen gets no
		// values.
		fragment.startActivity(new Intent(fragment.getActivity(), ChatActivity.class)
				.putExtra("chatid", chat.getChatid())
				.putExtra("fromUserHeadimg", chat.getFromUserHeadimg())
				.putExtra("fromUserName", chat.getFromUserName())
				.putExtra("lastSayUid", chat.getLastSayUid()));
	}
}
