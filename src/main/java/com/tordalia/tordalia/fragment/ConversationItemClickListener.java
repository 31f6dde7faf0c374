/*
 * Opens a private chat with the owner of the tapped conversation through RingLetterUtils.skipChat.
 */
package com.tordalia.tordalia.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.easemob.chat.EMConversation;
import com.tordalia.tordalia.utils.RingLetterUtils;

import java.util.Map;

/**
 * 点一个会话：打开与对方的私信
 */
class ConversationItemClickListener implements AdapterView.OnItemClickListener {

	private final ChatAllHistoryFragment fragment;

	ConversationItemClickListener(ChatAllHistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		EMConversation conversation = fragment.conversationAdapter.getItem(position);
		// userInfoCache is keyed by the conversation's user name and may be null. If there is no
		// cache or no entry, the user name is used as the nickname and the avatar is empty.
		Map<String, Object> info = fragment.userInfoCache == null ? null : fragment.userInfoCache.get(conversation.getUserName());
		// The uid passed on is derived from the user name by extractUid. String.valueOf turns a
		// missing cached field into the text "null".
		RingLetterUtils.skipChat(fragment.getActivity(), fragment.extractUid(conversation.getUserName()),
				info == null ? conversation.getUserName() : String.valueOf(info.get("nickname")),
				info == null ? "" : String.valueOf(info.get("headimg")));
	}
}
