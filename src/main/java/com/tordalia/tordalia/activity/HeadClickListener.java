/*
 * On click, requests the resume again with the group's user id as read at that moment.
 */
package com.tordalia.tordalia.activity;

import com.tordalia.tordalia.listener.ClickAction;

/**
 * 求职者详情出错时点重试：重新读取简历
 */
class HeadClickListener extends ClickAction {

    HeadClickListener(GroupDetail activity) {
        super(() -> activity.fetchResume(activity.group.getUserid()));
    }
}
