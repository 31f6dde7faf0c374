/*
 * Runs a search with the keyword of the tapped history entry; position indexes historyList
 * directly, so the list must match the adapter's rows.
 */
package com.tordalia.tordalia.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击搜索历史：用这个关键字再搜一次
 */
class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    private final SearchListActivity activity;

    HistoryItemClickListener(SearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.openSearch(activity.historyList.get(position).getSearch());
    }
}
