/*
 * Receives profile data for conversation partners and builds a map keyed by the chat user name,
 * which is tordalia_ plus the uid. Each nickname is also saved through ConversationDao. The
 * finished map replaces both the fragment's cache and the adapter's userInfos before the list is
 * redrawn. Failure and not-logged-in replies both hide the loading layouts and show a toast.
 */
package com.tordalia.tordalia.fragment;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tordalia.tordalia.controller.db.ConversationDao;
import com.tordalia.tordalia.http.response.ResultCallback;
import com.tordalia.tordalia.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会话对方的用户资料（[{uid, nickname, headimg}]）：按环信 ID（tordalia_uid）记下，会话列表显示昵称。
 */
class UserInfoHandler extends ResultCallback {

	private final ChatAllHistoryFragment fragment;
	private final Context context;

	UserInfoHandler(ChatAllHistoryFragment fragment, boolean refresh, Context context) {
		this.fragment = fragment;
		this.context = context;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void succeed(String data) {
		fragment.hideAllLayouts();
		Map<String, Map<String, Object>> cache = new HashMap<String, Map<String, Object>>();
		ConversationDao dao = new ConversationDao(context);
		for (Object item : JSON.parseArray(data, Map.class)) {
			Map<String, Object> info = (Map<String, Object>) item;
			// For example, uid 42 becomes the key tordalia_42; a missing uid gives the key
			// tordalia_null.
			String name = "tordalia_" + info.get("uid");
			cache.put(name, info);
			// String.valueOf stores the text null when the nickname is missing.
			dao.save(name, String.valueOf(info.get("nickname")));
		}
		// A new map is built on every reply, so users absent from this reply drop out of the
		// cache.
		fragment.userInfoCache = cache;
		fragment.conversationAdapter.userInfos = cache;
		fragment.conversationAdapter.notifyDataSetChanged();
	}

	@Override
	public void failure(String info) {
		fragment.hideAllLayouts();
		// A null info falls back to a fixed network-failure message.
		ToastUtils.getToast(context, info == null ? "网络连接失败，请重试" : info).show();
	}

	@Override
	public void notLogin(String info) {
		failure(info);
	}
}
