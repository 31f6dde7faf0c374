/*
 * Hides the keyboard on any touch of the conversation list.
 */
package com.tordalia.tordalia.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸会话列表时收起键盘
 */
class ConversationTouchListener implements View.OnTouchListener {

	private final ChatAllHistoryFragment fragment;

	ConversationTouchListener(ChatAllHistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		fragment.hideKeyboard();
		// Returning false leaves the touch unconsumed, so the list still scrolls and receives item
		// clicks.
		return false;
	}
}
