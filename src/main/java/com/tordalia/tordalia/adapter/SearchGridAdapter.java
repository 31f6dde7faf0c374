/*
 * Shows each search-page string unchanged as the row title.
 */
package com.tordalia.tordalia.adapter;

/**
 * 搜索页的网格：每格一段文字
 */
public class SearchGridAdapter extends TextListAdapter<String> {

    @Override
    String title(String item) {
        return item;
    }
}
