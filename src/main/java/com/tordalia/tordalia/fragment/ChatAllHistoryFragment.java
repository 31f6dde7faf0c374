/*
 * Lists the chat conversations held by EMChatManager, ordered by the time of each conversation's
 * last message, and asks a server for user info about their partners. onActivityCreated loads the
 * conversations, binds a ConversationAdapter to the same list and calls fetchUserInfos.
 * fetchUserInfos joins the uid part of each conversation name into a comma list, and
 * requestUserInfos posts that list with the token to a UserInfosCallback; handleUserInfos passes a
 * response body to UserInfoHandler. refreshConversations refills the list in place when the
 * fragment is shown or resumed, unless the host MessageActivity reports a conflict. A long-press
 * menu deletes a conversation from the chat SDK, from ConversationDao and from the user info
 * cache. updateRedDot tells a RedDotListener whether any conversation has unread messages.
 */
package com.tordalia.tordalia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.MessageActivity;
import com.tordalia.tordalia.base.BaseFragment;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.controller.adapter.ConversationAdapter;
import com.tordalia.tordalia.controller.db.ConversationDao;
import com.tordalia.tordalia.manager.TokenManager;
import com.tordalia.tordalia.core.json.JsonResponseTask;
import com.tordalia.tordalia.utils.NetWorkUtils;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class ChatAllHistoryFragment extends BaseFragment implements
		View.OnClickListener {
	private ListView conversationListView;
	/**
	 * One list instance shared with the adapter; refreshConversations clears and refills it
	 * instead of replacing it, so the adapter keeps seeing current data.
	 */
	List<EMConversation> conversations = new ArrayList<EMConversation>();
	ConversationAdapter conversationAdapter;
	/**
	 * Keyed by conversation user name; this class only reads and removes entries and allows it to
	 * be null.
	 */
	Map<String, Map<String, Object>> userInfoCache;

	/**
	 * Last comma-joined uid list sent by requestUserInfos.
	 */
	String uids = "";

	/**
	 * Mirrors onHiddenChanged so onResume does not refresh while the fragment is hidden.
	 */
	private boolean hidden;
	private InputMethodManager inputMethodManager;

	@Override
	public View createContentView(LayoutInflater inflater) {
		View view = View.inflate(getActivity(), R.layout.fragment_conversation_history, null);
		initViews(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// After a recreation where onSaveInstanceState stored the conflict flag, all setup is
		// skipped and the list view and adapter stay null.
		if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false))
		    return;
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

		// The list is filled before the adapter is created around it.
		conversations.addAll(loadConversations());
		conversationListView = (ListView) getView().findViewById(R.id.list);
		conversationAdapter = new ConversationAdapter(getActivity(),
				1, conversations);
		conversationListView.setAdapter(conversationAdapter);

		fetchUserInfos(conversations, true);
		bindUnreadButton();

		getResources().getString(R.string.Long_press_to_delete);
		conversationListView
				.setOnItemClickListener(new ConversationItemClickListener(this));

		// Long-pressing a row opens the menu built in onCreateContextMenu.
		registerForContextMenu(conversationListView);
		conversationListView.setOnTouchListener(new ConversationTouchListener(
				this));
	}

	void hideKeyboard() {
		// Hides the soft keyboard only when the window's soft-input mode is not already the hidden
		// state and some view has focus.
		if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getActivity().getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(getActivity()
						.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getActivity().getMenuInflater()
				.inflate(R.menu.delete_message, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Only the choice of deleteMessage, the third argument of deleteConversation, depends on
		// the item: delete_message passes true and delete_conversation false. The delete flag only
		// decides whether true is returned or the call goes to super.
		boolean deleteMessage = false;
		boolean delete = false;
		if (item.getItemId() == R.id.delete_message) {
			delete = true;
			deleteMessage = true;
		} else if (item.getItemId() == R.id.delete_conversation) {
			delete = true;
			deleteMessage = false;
		}
		// The menu position is used as an adapter position with no offset.
		EMConversation tobeDeleteCons = conversationAdapter
				.getItem(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);
		EMChatManager.getInstance().deleteConversation(
				tobeDeleteCons.getUserName(), tobeDeleteCons.isGroup(),
				deleteMessage);
		// The local record for the conversation is removed under the same user name.
		ConversationDao itools = new ConversationDao(getActivity());
		itools.delete(tobeDeleteCons.getUserName());
		if (userInfoCache != null
				&& userInfoCache.containsKey(tobeDeleteCons.getUserName()))
			userInfoCache.remove(tobeDeleteCons.getUserName());
		conversationAdapter.remove(tobeDeleteCons);
		conversationAdapter.notifyDataSetChanged();
		if (delete) {
			return true;
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * 刷新页面
	 */
	public void refreshConversations() {
		conversations.clear();
		conversations.addAll(loadConversations());
		// The adapter is null when onActivityCreated skipped setup; only the list is refilled
		// then.
		if (conversationAdapter != null) {
			// 设置用户头像昵称
			fetchUserInfos(conversations, false);
			conversationAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * 获取所有会话
	 */
	private List<EMConversation> loadConversations() {
		// 获取所有会话
		Hashtable<String, EMConversation> conversations = EMChatManager
				.getInstance().getAllConversations();
		// 过滤掉messages size为0的conversation
		List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
		// The Hashtable is locked while its values are iterated so it cannot change mid-loop.
		// Conversations with no messages are left out; each remaining one is paired with its last
		// message's time for sorting.
		synchronized (conversations) {
			for (EMConversation conversation : conversations.values()) {
				if (conversation.getAllMessages().size() != 0) {
					sortList.add(new Pair<Long, EMConversation>(conversation
							.getLastMessage().getMsgTime(), conversation));
				}
			}
		}
		// If sorting throws, the trace is printed and the pairs keep their collected order.
		try {
			sortConversations(sortList);
		} catch (Exception e) {
			e.printStackTrace();
		}

		List<EMConversation> list = new ArrayList<EMConversation>();
		for (Pair<Long, EMConversation> sortItem : sortList) {
			list.add(sortItem.second);
		}
		return list;
	}

	/**
	 * 根據最後一條消息的時間排序
	 */
	private void sortConversations(List<Pair<Long, EMConversation>> conversationList) {
		Collections.sort(conversationList, new ConversationTimeComparator(this));
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		this.hidden = hidden;
		if (!hidden) {
			refreshConversations();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		if (!hidden) {
			// A conflict reported by the host activity suppresses the reload.
			if (!((MessageActivity)getActivity()).conflict) {
				refreshConversations();
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The conflict flag wins; account_removed is stored only when there is no conflict.
		if (((MessageActivity)getActivity()).conflict) {
			outState.putBoolean("isConflict", true);
		} else if (((MessageActivity)getActivity()).isAccountRemoved()) {
			outState.putBoolean("account_removed", true);
		}
	}

	@Override
	public void onClick(View v2) {
		switch (v2.getId()) {
		default:
			break;
		}
	}

	void bindUnreadButton() {
		errorImage.setOnClickListener(new UnreadButtonListener(this));
	}

	void fetchUserInfos(List<EMConversation> list, boolean refresh) {
		// Builds the uid list, e.g. names "a_12" and "b_c_7" give "12,7". An empty or null list
		// shows the error state with the no-chat-records text and sends nothing.
		if (list != null && list.size() > 0) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < list.size(); i++) {
				EMConversation con = list.get(i);
				if (i == list.size() - 1) {
					sb.append(extractUid(con.getUserName()));
				} else {
					sb.append(extractUid(con.getUserName()) + ",");
				}
			}
			String uidstring = sb.toString();
			requestUserInfos(refresh, uidstring);
		} else {
			showErrorState(0, true, "没有聊天记录");
		}
	}

	String extractUid(String emName) {
		// Returns the text after the last underscore, e.g. "user_42" gives "42"; a name with no
		// underscore is returned whole.
		String[] strs = emName.split("_");
		String lastId = strs[strs.length - 1];
		return lastId;
	}

	void requestUserInfos(boolean refresh, String uidstring) {
		uids = uidstring;
		// Page 0 is passed to showContent since this request is not paged.
		showContent(0, refresh, "no_exist_transparency");
		Map<String, String> params = new HashMap<String, String>();
		String token = TokenManager.getInstance().getToken(getActivity());
		params.put("token", token);
		params.put("uids", uidstring);
		UserInfosCallback uicb = new UserInfosCallback(this, refresh);
		NetWorkUtils.getInstance().postForm("http://passport.example/api/userinfos", params, uicb, getActivity());
	}
	
	void handleUserInfos(JSONResponseBean body, Context context, boolean refresh) {
		new JsonResponseTask(body, new UserInfoHandler(this, refresh, context)).dispatch();
	}

	RedDotListener redDotListener;

	public void setRedDotListener(RedDotListener redDotListener) {
		this.redDotListener = redDotListener;
	}

	/**
	 * Stops at the first conversation with unread messages and shows the dot; hides it only when
	 * none has any, including for an empty list. setRedDotListener must have been called before
	 * this runs.
	 */
	void updateRedDot(List<EMConversation> conversations) {
		for(int i=0; i< conversations.size();  i++){
			EMConversation conversation = conversations.get(i);
			if(conversation.getUnreadMsgCount() > 0){
				redDotListener.showRedDot(true);
				Log.i("BaseFragment","上部红色显示");
				return;
			}
		}
		Log.i("BaseFragment","上部红色隐士");
		redDotListener.showRedDot(false);
	}
}
