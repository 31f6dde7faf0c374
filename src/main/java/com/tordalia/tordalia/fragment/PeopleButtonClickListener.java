/*
 * Retry click handler that reloads the recommended people from page 0 with its show flag set and
 * no refresh layout.
 */
package com.tordalia.tordalia.fragment;

import com.tordalia.tordalia.listener.ClickAction;

/**
 * 推荐人才出错时点重试：重新读取
 */
class PeopleButtonClickListener extends ClickAction {
    PeopleButtonClickListener(PersonSendFragment fragment) {
        super(() -> fragment.loadPeople(null, 0, true, "no_exist_transparency"));
    }
}
