/*
 * Shows a paged list of chats loaded from a server and redraws it when a push arrives.
 * createContentView injects the list, builds the adapter in initList, reads the user id from
 * SharePreferenceUtils and loads the first page. loadChats shows the loading state, then sends a
 * GET request with buildParams to a ChatListCallback, or opens the login dialog when there is no
 * usable token. handleChats passes a response body to ChatPageCallback with its page. The fragment
 * is the JpushBroadcast push callback only between onResume and onPause.
 */
package com.tordalia.tordalia.fragment;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.LoginActivity;
import com.tordalia.tordalia.adapter.ChatAdapter2;
import com.tordalia.tordalia.base.BaseFragment;
import com.tordalia.tordalia.bean.ChatBean;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.manager.TokenManager;
import com.tordalia.tordalia.core.json.JsonResponseTask;
import com.tordalia.tordalia.receiver.JpushBroadcast;
import com.tordalia.tordalia.receiver.JpushListener;
import com.tordalia.tordalia.ui.XListView;
import com.tordalia.tordalia.ui.XListViewListener;
import com.tordalia.tordalia.utils.NetWorkUtils;
import com.tordalia.tordalia.utils.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatFragment extends BaseFragment implements JpushListener,
		XListViewListener {
	String uid;
	@ViewInject(R.id.load_all_frag_home)
	XListView chatListView;
	ChatAdapter2 chatAdapter;

	/**
	 * List the adapter shows; setChats replaces this reference and hands it to the adapter again.
	 */
	List<ChatBean> chats;
	List<ChatBean> fetchedChats;

	/**
	 * The page buildParams actually sends; only nextPage advances it and onRefresh resets it.
	 */
	int pageIndex;
	boolean loading = false;

	@Override
	public View createContentView(LayoutInflater inflater) {
		View layout = inflater.inflate(R.layout.fragment_chat_list, null);
		initViews(layout);

		ViewUtils.inject(this, layout);

		// Must be reset before loading, because the page sent comes from getPage, not from the
		// page argument of loadChats.
		pageIndex = 0;
		initList();
		uid = SharePreferenceUtils.getUser(getActivity()).getUid();
		// The page argument here only reaches showContent and the callback.
		loadChats(uid, pageIndex, true, "no_exist_transparency");
		errorImage.setOnClickListener(new ChatRefreshListener(this));

		return layout;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebinding on each resume makes the adapter show any change made to chats while paused.
		setChats(chats);
		// Registering here and clearing in onPause limits push callbacks to the resumed fragment.
		JpushBroadcast.setPushCallback(this);
	}

	public void initList() {
		chatAdapter = new ChatAdapter2();
		chats = new ArrayList<ChatBean>();
		chatAdapter.setContext(getActivity());
		chatAdapter.setData(chats);
		// Pull events arrive in onLoadMore and onRefresh below.
		chatListView.setXListViewListener(this);
		chatListView.setAdapter(chatAdapter);
		bindItemClick();
	}

	public void setChats(List<ChatBean> chats) {
		this.chats = chats;
		chatAdapter.setData(this.chats);
		chatAdapter.notifyDataSetChanged();
	}

	public void bindItemClick() {
		chatListView.setOnItemClickListener( new ChatItemClickListener(this));
	}

	@Override
	public void onLoadMore() {
		if (!loading) {
			loading = true;

			// Requests pageIndex as it stands, so a callback must have called nextPage for this to
			// fetch a new page.
			loadChats(uid, pageIndex, false,
					"no_exist_transparency");
		}
	}

	@Override
	public void onRefresh() {
		if (!loading) {
			loading = true;
			// Reset needed because buildParams reads pageIndex for the page parameter.
			pageIndex = 0;
			loadChats(uid, pageIndex, false,
					"no_exist_transparency");
		}
	}

	/**
	 * Clears the guard set by onLoadMore or onRefresh and closes both pull animations; without it
	 * later pulls are ignored.
	 */
	final void finishLoading() {
		loading = false;
		chatListView.stopRefresh();
		chatListView.stopLoadMore();
		chatListView.setRefreshTime("刚刚");
	}

	public void loadChats(String uid, final int page, boolean refresh,
			String isLoading) {
		showContent(page, refresh, isLoading);
		Map<String, Object> params = buildParams(uid);
		// A null map means no usable token: the login dialog opens and no request is sent, though
		// the loading state was already shown.
		if (params == null) {
			LoginActivity.showLoginDialog(getActivity());
		} else {
			ChatListCallback cb = new ChatListCallback(this, page, refresh);
			NetWorkUtils.getInstance().getSingle("http://203.0.113.10:3001/msg/chat/list",
					params, cb, getActivity());
		}
	}

	void handleChats(JSONResponseBean body, int page) {
		Log.i("ChatFragment", "onSuccess>>jsonResponseBean.toString()>>" + body.toString());
		new JsonResponseTask(body, new ChatPageCallback(this, page)).dispatch();
	}

	public void nextPage() {
		// Moves the page buildParams will send next, e.g. from 0 to 1.
		pageIndex++;
	}

	public int getPage() {
		return pageIndex;
	}

	public Map<String, Object> buildParams(String uid) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("p", getPage() + "");
		params.put("pagesize", "10");
		params.put("uid", uid);
		String token = TokenManager.getInstance()
				.getToken(getActivity());
		// A token that is null, empty or the literal text "null" counts as logged out.
		if (token == null || token.equals("") || token.equals("null")) {
			params = null;
		} else {
			params.put("token", token);
		}
		return params;
	}

	@Override
	public void onPause() {
		super.onPause();
		// With the callback cleared, a push that arrives while paused no longer calls
		// refreshOnPush.
		JpushBroadcast.setPushCallback((JpushListener) null);
		NetWorkUtils.getInstance().setHttpUtils();
	}

	@Override
	public void refreshOnPush() {
		// An empty or null list is left alone; otherwise the same data is rebound so the adapter
		// redraws.
		if (chats != null && chats.size() > 0) {
			setChats(chats);
		}
	}

}
