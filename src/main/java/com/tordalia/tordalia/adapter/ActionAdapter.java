/*
 * Activity rows: the title is the event title, and the detail joins start and end times, so "9:00"
 * and "17:00" give "9:00 至 17:00".
 */
package com.tordalia.tordalia.adapter;

import android.content.Context;

import com.tordalia.tordalia.bean.ActionItemBean;

import java.util.List;

/**
 * 活动列表：每行是活动标题和起止日期
 */
public class ActionAdapter extends TextListAdapter<ActionItemBean> {

	public ActionAdapter(Context context, List<ActionItemBean> items) {
		super(context, items);
	}

	@Override
	String title(ActionItemBean item) {
		return item.getTitle();
	}

	@Override
	String detail(ActionItemBean item) {
		return item.getStartTime() + " 至 " + item.getEndTime();
	}
}
