/*
 * Hands each private-message list response, with its page number, to ChatFragment.handleChats. A
 * transport error hands over null instead.
 */
package com.tordalia.tordalia.fragment;

import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.http.JSONResponseHandler;

/**
 * 私信列表的请求：回答交给 ChatFragment.handleChats；请求失败时交 null。
 */
class ChatListCallback extends JSONResponseHandler {

	private final ChatFragment fragment;
	private final int page;

	ChatListCallback(ChatFragment fragment, int page, boolean refresh) {
		this.fragment = fragment;
		this.page = page;
	}

	@Override
	public void onComplete(int statusCode, JSONResponseBean body) {
		fragment.handleChats(body, page);
	}

	@Override
	public void onError(int statusCode, Throwable error, String errorMessage) {
		// The base onError is not called here. handleChats sees the failure only as a null body.
		fragment.handleChats(null, page);
	}
}
