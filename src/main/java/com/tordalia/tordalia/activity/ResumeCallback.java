package com.tordalia.tordalia.activity;

import com.b.a.d.c_2;
import com.b.a.e.i;
import com.tordalia.tordalia.utils.ToastUtils;

/**
 * 求职者简历的网络回调：返回交给 GroupDetail.parseResume，失败时显示出错
 */
class ResumeCallback extends com.b.a.e.a.d<String> {
    private final GroupDetail activity;

    ResumeCallback(GroupDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(i<String> info) {
        activity.parseResume(info.a);
    }

    @Override
    public void onFailure(c_2 error, String msg) {
        activity.showEmptyState(0, true);
        ToastUtils.getToast(activity, "网络不给力").show();
    }
}
