/*
 * Retry click: resets pageIndex to 0 first, then reloads page 0 for the fragment's uid with
 * refresh on.
 */
package com.tordalia.tordalia.fragment;

import com.tordalia.tordalia.listener.ClickAction;

/**
 * 私信列表出错时点图片：重新读取第一页
 */
class ChatRefreshListener extends ClickAction {

	ChatRefreshListener(ChatFragment fragment) {
		super(() -> {
			fragment.pageIndex = 0;
			fragment.loadChats(fragment.uid, 0, true, "no_exist_transparency");
		});
	}
}
