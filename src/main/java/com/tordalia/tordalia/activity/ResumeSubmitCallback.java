/*
 * Submit callback for resume pages. On status 0 the returned data is kept through ResumeDao.keep,
 * passed to show and confirmed with a toast. A non-zero status, or data that keep rejects, toasts
 * the server's info instead, and a transport error toasts a poor-network text.
 */
package com.tordalia.tordalia.activity;

import android.text.TextUtils;

import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.bean.ResumeBean;
import com.tordalia.tordalia.dao.ResumeDao;
import com.tordalia.tordalia.http.JSONResponseHandler;
import com.tordalia.tordalia.utils.ToastUtils;

import java.util.function.Consumer;

/**
 * 简历的提交（/api/updateResume）：成功时存下服务器返回的简历，交给 show 并提示，失败时显示服务器的提示
 */
class ResumeSubmitCallback extends JSONResponseHandler {

    private final BaseActivity activity;
    private final Consumer<ResumeBean> show;

    ResumeSubmitCallback(BaseActivity activity, Consumer<ResumeBean> show) {
        this.activity = activity;
        this.show = show;
    }

    @Override
    public void onComplete(int statusCode, JSONResponseBean body) {
        // Hidden first, so both the failure path and the success path leave the loading overlay
        // closed.
        activity.hideAllLayouts();
        // keep is skipped entirely for a non-zero status, so the local resume is replaced only
        // after a successful submission.
        ResumeBean resume = statusCode == 0 ? ResumeDao.getResumeDao().keep(activity, body.getData()) : null;
        if (resume == null) {
            ToastUtils.getToast(activity, body == null || TextUtils.isEmpty(body.getInfo()) ? "提交失败" : body.getInfo()).show();
            return;
        }
        // show runs before the success toast, once the kept resume is already stored locally.
        show.accept(resume);
        ToastUtils.getToast(activity, "提交成功").show();
    }

    @Override
    public void onError(int statusCode, Throwable error, String errorMessage) {
        activity.hideAllLayouts();
        ToastUtils.getToast(activity, "您的网络状况不佳").show();
    }
}
