/*
 * Save callback for the resume edit pages. On status 0 the returned data is kept as the local
 * resume and the page closes. Otherwise it toasts the server's info or a save-failed text, and a
 * transport error toasts a poor-network text.
 */
package com.tordalia.tordalia.activity;

import android.text.TextUtils;

import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.dao.ResumeDao;
import com.tordalia.tordalia.http.JSONResponseHandler;
import com.tordalia.tordalia.utils.ToastUtils;

/**
 * 简历编辑页的保存回调：服务器返回整份简历，存为本地的“我的简历”（ResumeDao.keep）后关闭页面；
 * 失败时显示服务器的提示。
 */
class ResumeSaveCallback extends JSONResponseHandler {

    private final BaseActivity activity;

    ResumeSaveCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(int statusCode, JSONResponseBean body) {
        // Layouts are hidden first on every onComplete path, so the loading overlay does not stay
        // up after a response.
        activity.hideAllLayouts();
        // The order of the checks matters: keep runs only when the status is 0, and a null from
        // keep is also treated as a failed save.
        if (statusCode != 0 || ResumeDao.getResumeDao().keep(activity, body.getData()) == null) {
            // A null body or empty info falls back to the fixed save-failed text.
            ToastUtils.getToast(activity, body == null || TextUtils.isEmpty(body.getInfo()) ? "保存失败" : body.getInfo()).show();
            return;
        }
        activity.finish();
    }

    @Override
    public void onError(int statusCode, Throwable error, String errorMessage) {
        activity.hideAllLayouts();
        ToastUtils.getToast(activity, "您的网络状况不佳").show();
    }
}
