package com.tordalia.tordalia.activity;

import android.view.View;

/**
 * 登录中页面的返回：关闭页面
 */
class LoadingBackIconListener implements View.OnClickListener {

    private final LoadingActivity activity;

    LoadingBackIconListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
