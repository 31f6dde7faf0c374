/*
 * Click listener that fetches the user info again through SetActivity.loadUserInfo, acting as the
 * retry after the personal settings page fails to load.
 */
package com.tordalia.tordalia.activity;

import android.view.View;

/**
 * 个人设置加载失败后点重试：重新获取用户信息
 */
class ToolbarClickListener implements View.OnClickListener {
    private final SetActivity activity;

    ToolbarClickListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadUserInfo();
    }
}
