package com.tordalia.tordalia.fragment;

import android.view.View;

/**
 * 推荐人才出错时点重试：重新读取
 */
class PeopleButtonClickListener implements View.OnClickListener {
    private final PersonSendFragment fragment;

    PeopleButtonClickListener(PersonSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadPeople(null, 0, true, "no_exist_transparency");
    }
}
