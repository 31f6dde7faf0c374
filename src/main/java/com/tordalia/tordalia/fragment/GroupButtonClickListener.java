/*
 * Retry click: requests the group list again from page 0 with clean set and a null first argument.
 */
package com.tordalia.tordalia.fragment;

import com.tordalia.tordalia.listener.ClickAction;

/**
 * 人才广场出错时点重试：从第一页重新读取
 */
class GroupButtonClickListener extends ClickAction {
    GroupButtonClickListener(PersonGroup fragment) {
        super(() -> fragment.requestGroups(null, 0, true));
    }
}
