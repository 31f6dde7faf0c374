package com.tordalia.tordalia.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 输入关键字时收起搜索历史，清空时再显示
 */
class KeywordTextWatcher implements TextWatcher {
    private final SearchListActivity activity;

    KeywordTextWatcher(SearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean history = s.length() == 0 && activity.historyList != null && !activity.historyList.isEmpty();
        activity.historyLayout.setVisibility(history ? View.VISIBLE : View.GONE);
    }
}
