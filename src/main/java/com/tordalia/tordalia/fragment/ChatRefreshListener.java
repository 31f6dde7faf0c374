package com.tordalia.tordalia.fragment;

import android.view.View;

/**
 * 私信列表出错时点图片：重新读取第一页
 */
class ChatRefreshListener implements View.OnClickListener {

	private final ChatFragment fragment;

	ChatRefreshListener(ChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.pageIndex = 0;
		fragment.loadChats(fragment.uid, 0, true, "no_exist_transparency");
	}
}
