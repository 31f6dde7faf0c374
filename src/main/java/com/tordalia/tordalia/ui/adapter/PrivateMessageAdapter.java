/*
 * Shows each private message's content text in an item_private_message row, reusing the row view
 * but looking up tv_content again on every bind; the row position doubles as the item id.
 */
package com.tordalia.tordalia.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.PrivateMessageModel;

import java.util.List;

/**
 * 私信列表适配器: 每行显示消息内容的前两行, 点击后在详情页看全文
 */
public class PrivateMessageAdapter extends BaseAdapter {

    private List<PrivateMessageModel> mDataSet;
    private LayoutInflater mLayoutInflater;

    public PrivateMessageAdapter(Context context, List<PrivateMessageModel> dataSet) {
        mDataSet = dataSet;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested from it.
        return mDataSet == null ? 0 : mDataSet.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataSet == null ? null : mDataSet.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_private_message, parent, false);
        }
        // No view holder is kept, so this lookup repeats on each bind.
        TextView tvContent = (TextView) convertView.findViewById(R.id.tv_content);
        tvContent.setText(mDataSet.get(position).getContent());
        return convertView;
    }
}
