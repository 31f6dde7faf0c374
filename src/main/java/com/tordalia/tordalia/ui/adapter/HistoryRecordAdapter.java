/*
 * An ArrayAdapter that puts each keyword string into the tv_record text of an item_history_record
 * row.
 */
package com.tordalia.tordalia.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.tordalia.tordalia.R;

import java.util.List;

/**
 * 搜索历史记录适配器, getItem 返回搜索关键字
 */
public class HistoryRecordAdapter extends ArrayAdapter<String> {

    public HistoryRecordAdapter(Context context, List<String> dataSet) {
        super(context, R.layout.item_history_record, R.id.tv_record, dataSet);
    }
}
