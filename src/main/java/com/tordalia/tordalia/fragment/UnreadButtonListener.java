package com.tordalia.tordalia.fragment;

import android.view.View;

/**
 * 出错（没有聊天记录）时点图片重新读取会话
 */
class UnreadButtonListener implements View.OnClickListener {

	private final ChatAllHistoryFragment fragment;

	UnreadButtonListener(ChatAllHistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.refreshConversations();
	}
}
