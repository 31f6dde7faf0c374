package com.tordalia.tordalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordalia.tordalia.bean.ActionItemBean;

import java.util.List;

/**
 * 活动列表：每行是活动标题和起止日期
 */
public class ActionAdapter extends BaseAdapter {

	private final Context context;
	private final List<ActionItemBean> items;

	public ActionAdapter(Context context, List<ActionItemBean> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		ActionItemBean item = items.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getTitle());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getStartTime() + " 至 " + item.getEndTime());
		return convertView;
	}
}
