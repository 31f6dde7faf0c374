package com.tordalia.tordalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordalia.tordalia.bean.ChatRecordBean;

import java.util.List;

/**
 * 私信记录：每行是内容和时间。setContext、setData 要在设给列表之前调用。
 */
public class ChatAdapter extends BaseAdapter {

	Context context;
	List<ChatRecordBean> records;
	/** 对方的头像 */
	String headImageUrl;

	public void setContext(Context context) {
		this.context = context;
	}

	public void setData(List<ChatRecordBean> records) {
		this.records = records;
	}

	public void setHeadImageUrl(String headImageUrl) {
		this.headImageUrl = headImageUrl;
	}

	@Override
	public int getCount() {
		return records == null ? 0 : records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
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
		ChatRecordBean record = records.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(record.getContent());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(record.getTime());
		return convertView;
	}
}
