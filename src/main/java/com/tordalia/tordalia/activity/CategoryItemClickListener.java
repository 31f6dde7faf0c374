/*
 * Opens ProjectTypesChildrenActivity with the tapped category's children serialised as JSON, then
 * finishes this screen so it is not left on the back stack.
 */
package com.tordalia.tordalia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;

/**
 * 选中一个项目类型：打开它的子类型（children_string 为子类型的 JSON），本页关闭
 */
class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    private final ProjectTypesActivity activity;

    CategoryItemClickListener(ProjectTypesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, ProjectTypesChildrenActivity.class);
        // position indexes activity.categories directly, so the adapter must show that list in the
        // same order.
        intent.putExtra("children_string", JSON.toJSONString(activity.categories.get(position).getList()));
        activity.startActivity(intent);
        activity.finish();
    }
}
