/*
 * Binds the activity's finish to ClickAction, so a click ends LoadingActivity.
 */
package com.tordalia.tordalia.activity;

import com.tordalia.tordalia.listener.ClickAction;

/**
 * 登录中页面的返回：关闭页面
 */
class LoadingBackLayoutListener extends ClickAction {

    LoadingBackLayoutListener(LoadingActivity activity) {
        super(activity::finish);
    }
}
