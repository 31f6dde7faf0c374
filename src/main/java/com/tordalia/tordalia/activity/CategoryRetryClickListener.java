/*
 * Click action that calls loadCategories again on the project types activity.
 */
package com.tordalia.tordalia.activity;

import com.tordalia.tordalia.listener.ClickAction;

/**
 * 项目类型出错时点击重试
 */
class CategoryRetryClickListener extends ClickAction {

    CategoryRetryClickListener(ProjectTypesActivity activity) {
        super(activity::loadCategories);
    }
}
