/*
 * Click listener that asks the input method manager to hide the soft keyboard, using the clicked
 * view's window token to identify the window.
 */
package com.tordalia.tordalia.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 点击分类页的空白处：收起软键盘
 */
class CategoryClickListener implements View.OnClickListener {
    private final ListClass activity;

    CategoryClickListener(ListClass activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
