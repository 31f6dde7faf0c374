package com.tordalia.tordalia.adapter;

import android.content.Context;

/**
 * 搜索页的网格：每格一段文字
 */
public class SearchGridAdapter extends TextRowsAdapter<String> {

    public SearchGridAdapter() {
        super(null, null);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    String line1(String item) {
        return item;
    }
}
