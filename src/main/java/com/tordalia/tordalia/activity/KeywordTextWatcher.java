/*
 * Recomputes history visibility after every edit from the text length and
 * SearchListActivity.historyList.
 */
package com.tordalia.tordalia.activity;

import android.view.View;

import com.tordalia.tordalia.listener.AfterTextWatcher;

/**
 * 输入关键字时收起搜索历史，清空时再显示
 */
class KeywordTextWatcher extends AfterTextWatcher {

    KeywordTextWatcher(SearchListActivity activity) {
        super(s -> {
            // A null or empty history keeps the layout hidden even when the box is empty.
            boolean history = s.length() == 0 && activity.historyList != null && !activity.historyList.isEmpty();
            activity.historyLayout.setVisibility(history ? View.VISIBLE : View.GONE);
        });
    }
}
