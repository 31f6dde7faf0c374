/*
 * Orders conversations, each paired with a Long time, so that the newest comes first.
 */
package com.tordalia.tordalia.fragment;

import android.util.Pair;

import com.easemob.chat.EMConversation;

import java.util.Comparator;

/**
 * 会话按最后一条消息的时间排序，最新的在前
 */
class ConversationTimeComparator implements Comparator<Pair<Long, EMConversation>> {

	ConversationTimeComparator(ChatAllHistoryFragment fragment) {
	}

	@Override
	public int compare(Pair<Long, EMConversation> a, Pair<Long, EMConversation> b) {
		// Comparing b with a reverses the natural order, so for example 200 sorts before 100.
		return b.first.compareTo(a.first);
	}
}
