package com.tordalia.tordalia.activity;

import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.bean.ResumeBean;
import com.tordalia.tordalia.dao.ResumeDao;
import com.tordalia.tordalia.http.response.ResultCallback;

/**
 * 简历详情页取到的简历：存为本地的“我的简历”，显示各部分是否完整；失败时显示出错（可重试），未登录时去登录
 */
class ResumeResponseCallback extends ResultCallback {

    private final ResumeDetailsActivity activity;

    ResumeResponseCallback(ResumeDetailsActivity activity, JSONResponseBean response) {
        this.activity = activity;
    }

    @Override
    public void succeed(String data) {
        ResumeBean resume = ResumeDao.getResumeDao().keep(activity, data);
        if (resume == null) {
            failure(null);
            return;
        }
        activity.resumeBean = resume;
        activity.hideAllLayouts();
        activity.refreshCompletionStatus();
    }

    @Override
    public void failure(String info) {
        activity.showErrorState(0, true, info == null || info.isEmpty() ? "加载失败，点击重试" : info);
    }

    @Override
    public void notLogin(String info) {
        activity.hideAllLayouts();
        activity.gotoLogin();
    }
}
