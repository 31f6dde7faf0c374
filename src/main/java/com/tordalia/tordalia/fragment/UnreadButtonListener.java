/*
 * Click handler on the error image that reloads the conversation list when there is no chat
 * history.
 */
package com.tordalia.tordalia.fragment;

import com.tordalia.tordalia.listener.ClickAction;

/**
 * 出错（没有聊天记录）时点图片重新读取会话
 */
class UnreadButtonListener extends ClickAction {
	UnreadButtonListener(ChatAllHistoryFragment fragment) {
		super(() -> fragment.refreshConversations());
	}
}
