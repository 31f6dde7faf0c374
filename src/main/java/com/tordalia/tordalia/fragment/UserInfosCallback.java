/*
 * Forwards the user-info reply to the fragment's handleUserInfos, together with the activity and
 * the refresh flag. Any status, including an error status in the body, is passed on as the bean
 * itself; a failed request passes null instead.
 */
package com.tordalia.tordalia.fragment;

import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.http.JSONResponseHandler;

/**
 * 会话对方用户资料的请求：回答交给 ChatAllHistoryFragment.handleUserInfos；请求失败时交 null。
 */
class UserInfosCallback extends JSONResponseHandler {

	private final ChatAllHistoryFragment fragment;
	private final boolean refresh;

	UserInfosCallback(ChatAllHistoryFragment fragment, boolean refresh) {
		this.fragment = fragment;
		this.refresh = refresh;
	}

	@Override
	public void onComplete(int statusCode, JSONResponseBean body) {
		fragment.handleUserInfos(body, fragment.getActivity(), refresh);
	}

	@Override
	public void onError(int statusCode, Throwable error, String errorMessage) {
		fragment.handleUserInfos(null, fragment.getActivity(), refresh);
	}
}
