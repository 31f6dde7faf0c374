/*
 * Merges one page of private messages into ChatFragment. Page 0 replaces the list and other pages
 * are added to it; the page counter then advances, and the fragment shows either the list or the
 * error layout.
 */
package com.tordalia.tordalia.fragment;

import com.alibaba.fastjson.JSON;
import com.tordalia.tordalia.bean.ChatBean;
import com.tordalia.tordalia.http.response.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 一页私信：第 0 页替换列表，其余页接在后面；一条也没有时显示“没有私信”，失败时显示出错。
 */
class ChatPageCallback extends ResultCallback {

	private final ChatFragment fragment;
	private final int page;

	ChatPageCallback(ChatFragment fragment, int page) {
		this.fragment = fragment;
		this.page = page;
	}

	@Override
	public void succeed(String data) {
		fragment.finishLoading();
		// Builds a new list each time, starting empty for page 0 and otherwise as a copy of
		// fragment.chats. setChats therefore receives a fresh list rather than the fragment's own.
		List<ChatBean> chats = new ArrayList<ChatBean>(page == 0 ? new ArrayList<ChatBean>() : fragment.chats);
		List<ChatBean> more = JSON.parseArray(data, ChatBean.class);
		// A null parse is treated as an empty page.
		if (more == null) {
			more = new ArrayList<ChatBean>();
		}
		chats.addAll(more);
		fragment.setChats(chats);
		// The page only advances when this page had items, so an empty page is asked for again
		// next time.
		if (!more.isEmpty()) {
			fragment.nextPage();
		}
		// An empty merged list is shown through the error layout with the "no private messages"
		// text.
		if (chats.isEmpty()) {
			fragment.showErrorState(page, true, "没有私信");
		} else {
			fragment.hideAllLayouts();
		}
	}

	@Override
	public void failure(String info) {
		fragment.finishLoading();
		// A null info falls back to the network-failure text.
		fragment.showErrorState(page, true, info == null ? "网络连接失败，点击重试" : info);
	}

	@Override
	public void notLogin(String info) {
		failure(info);
	}
}
