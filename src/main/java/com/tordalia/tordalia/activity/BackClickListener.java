/*
 * Passes the activity's finish method to ClickAction, so a tap closes the education screen.
 */
package com.tordalia.tordalia.activity;

import com.tordalia.tordalia.listener.ClickAction;

/**
 * 教育背景列表的返回图标：关闭页面
 */
class BackClickListener extends ClickAction {

    BackClickListener(EducationActivity activity) {
        super(activity::finish);
    }
}
