/*
 * On a tap, stores the tapped child type's title and id through ProjectTypesShareUtils, then
 * finishes the screen.
 */
package com.tordalia.tordalia.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tordalia.tordalia.bean.DcFeverChildrenBean;
import com.tordalia.tordalia.utils.ProjectTypesShareUtils;

/**
 * 选中一个子类型：记为要发布的项目类型（名称和编号），回到发布页
 */
class ChildrenItemClickListener implements AdapterView.OnItemClickListener {
    private final ProjectTypesChildrenActivity activity;

    ChildrenItemClickListener(ProjectTypesChildrenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes activity.children directly, so the list adapter must keep the same
        // order as that list.
        DcFeverChildrenBean type = activity.children.get(position);
        // The type is stored before finish is called, so the choice has been recorded by the time
        // this screen closes.
        ProjectTypesShareUtils.getProjectTypesShareUtils().setValue(activity, type.getTitle(), type.getId());
        activity.finish();
    }
}
