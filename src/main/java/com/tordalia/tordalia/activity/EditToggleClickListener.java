/*
 * Toggles the education list between normal and edit mode, reading normalMode at click time to
 * choose enterEditMode or exitEditMode.
 */
package com.tordalia.tordalia.activity;

import com.tordalia.tordalia.listener.ClickAction;

/**
 * 教育背景列表的“编辑”/“取消”：进入或退出编辑（删除）模式
 */
class EditToggleClickListener extends ClickAction {

    EditToggleClickListener(EducationActivity activity) {
        super(() -> {
            if (activity.normalMode) {
                activity.enterEditMode();
            } else {
                activity.exitEditMode();
            }
        });
    }
}
