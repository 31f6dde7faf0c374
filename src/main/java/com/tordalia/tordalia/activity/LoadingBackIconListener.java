/*
 * Binds the activity's finish to ClickAction, so a click ends LoadingActivity.
 */
package com.tordalia.tordalia.activity;

import com.tordalia.tordalia.listener.ClickAction;

/**
 * 登录中页面的返回：关闭页面
 */
class LoadingBackIconListener extends ClickAction {

    LoadingBackIconListener(LoadingActivity activity) {
        super(activity::finish);
    }
}
