/*
 * Same action as BackClickListener, finishing the education activity, but for the back bar.
 */
package com.tordalia.tordalia.activity;

import com.tordalia.tordalia.listener.ClickAction;

/**
 * 教育背景列表的返回一栏：关闭页面
 */
class BackLayoutClickListener extends ClickAction {

    BackLayoutClickListener(EducationActivity activity) {
        super(activity::finish);
    }
}
