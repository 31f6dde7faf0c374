package com.tordalia.tordalia.activity;

import android.view.View;

/**
 * 项目类型出错时点击重试
 */
class CategoryRetryClickListener implements View.OnClickListener {
    private final ProjectTypesActivity activity;

    CategoryRetryClickListener(ProjectTypesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadCategories();
    }
}
