/*
 * Click action that finishes whichever activity it is given; the back listeners of the bid and
 * category screens extend it.
 */
package com.tordalia.tordalia.activity;

import android.app.Activity;

import com.tordalia.tordalia.listener.ClickAction;

/**
 * 返回：关闭页面
 */
class CategoryBackLayoutListener extends ClickAction {

    CategoryBackLayoutListener(Activity activity) {
        super(activity::finish);
    }
}
