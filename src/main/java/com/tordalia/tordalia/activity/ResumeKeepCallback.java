/*
 * Result callback that stores a fetched resume as the local copy through ResumeDao.keep, then
 * passes the kept ResumeBean to show. A data string that keep cannot turn into a resume is handled
 * as a failure. A not-logged-in result hides the layouts and sends the user to login.
 */
package com.tordalia.tordalia.activity;

import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.bean.ResumeBean;
import com.tordalia.tordalia.dao.ResumeDao;
import com.tordalia.tordalia.http.response.ResultCallback;

import java.util.function.Consumer;

/**
 * 简历页取到的简历：存为本地的“我的简历”后交给 show；失败时显示出错（可重试），未登录时去登录
 */
class ResumeKeepCallback extends ResultCallback {

    private final BaseActivity activity;
    private final Consumer<ResumeBean> show;

    ResumeKeepCallback(BaseActivity activity, Consumer<ResumeBean> show) {
        this.activity = activity;
        this.show = show;
    }

    @Override
    public void succeed(String data) {
        // A null from keep is treated like a server failure; calling failure(null) produces the
        // generic retry text.
        ResumeBean resume = ResumeDao.getResumeDao().keep(activity, data);
        if (resume == null) {
            failure(null);
            return;
        }
        activity.hideAllLayouts();
        show.accept(resume);
    }

    @Override
    public void failure(String info) {
        // Both null and empty info fall back to the retry text, for example when failure(null)
        // follows a failed keep.
        activity.showErrorState(0, true, info == null || info.isEmpty() ? "加载失败，点击重试" : info);
    }

    @Override
    public void notLogin(String info) {
        activity.hideAllLayouts();
        activity.gotoLogin();
    }
}
