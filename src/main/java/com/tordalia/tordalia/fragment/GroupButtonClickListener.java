package com.tordalia.tordalia.fragment;

import android.view.View;

/**
 * 人才广场出错时点重试：从第一页重新读取
 */
class GroupButtonClickListener implements View.OnClickListener {
    private final PersonGroup fragment;

    GroupButtonClickListener(PersonGroup fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.requestGroups(null, 0, true);
    }
}
