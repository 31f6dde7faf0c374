/*
 * Click action for the add-education entry: unless UIUtils.isFastClick reports a rapid repeat tap,
 * it opens the education detail screen through the activity.
 */
package com.tordalia.tordalia.activity;

import com.tordalia.tordalia.listener.ClickAction;
import com.tordalia.tordalia.utils.UIUtils;

/**
 * “+添加教育背景”：打开空白的教育经历编辑页
 */
class AddEducationClickListener extends ClickAction {

    AddEducationClickListener(EducationActivity activity) {
        super(() -> {
            if (!UIUtils.isFastClick()) {
                activity.openEducationDetail();
            }
        });
    }
}
