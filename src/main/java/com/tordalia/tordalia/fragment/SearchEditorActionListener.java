/*
 * Makes the keyboard action on the job search box start the same search as the search button.
 */
package com.tordalia.tordalia.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * 职位页搜索框的键盘搜索键：与点搜索按钮相同
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
    private final ResumePostFragment fragment;

    SearchEditorActionListener(ResumePostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        fragment.startSearch();
        // Returns true for every action id, so each editor action is reported as handled.
        return true;
    }
}
