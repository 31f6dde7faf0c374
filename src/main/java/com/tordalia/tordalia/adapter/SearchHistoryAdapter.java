/*
 * Lists search-history keywords. Items start as an empty list.
 */
package com.tordalia.tordalia.adapter;

import android.content.Context;

import com.tordalia.tordalia.bean.SearchBean;

import java.util.List;

/**
 * 搜索历史的关键字
 */
public class SearchHistoryAdapter extends TextListAdapter<SearchBean> {
    public SearchHistoryAdapter(Context context) {
        // Only the context is set here. Items stay empty until setList.
        this.context = context;
    }

    @Override
    String title(SearchBean item) {
        return item.getSearch();
    }

    public void setList(List<SearchBean> items) {
        // Passing null gives an empty list. The view is not notified here.
        setItems(items);
    }
}
