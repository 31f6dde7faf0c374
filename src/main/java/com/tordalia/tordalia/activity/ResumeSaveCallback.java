package com.tordalia.tordalia.activity;

import android.text.TextUtils;

import com.a.a.a_2;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.bean.ResumeBean;
import com.tordalia.tordalia.dao.ResumeDao;
import com.tordalia.tordalia.http.JSONResponseHandler;
import com.tordalia.tordalia.utils.ToastUtils;

/**
 * 简历编辑页的保存回调：服务器返回整份简历，作为本地的“我的简历”（id 1）保存后关闭页面；
 * 失败时显示服务器的提示。
 */
class ResumeSaveCallback extends JSONResponseHandler {

    private final BaseActivity activity;

    ResumeSaveCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(int statusCode, JSONResponseBean body) {
        activity.hideAllLayouts();
        ResumeBean resume = statusCode == 0 && !TextUtils.isEmpty(body.getData()) ? a_2.a(body.getData(), ResumeBean.class) : null;
        if (resume == null) {
            ToastUtils.getToast(activity, body == null || TextUtils.isEmpty(body.getInfo()) ? "保存失败" : body.getInfo()).show();
            return;
        }
        resume.setId(1);
        ResumeDao.getResumeDao().alter(activity, resume);
        activity.finish();
    }

    @Override
    public void onError(int statusCode, Throwable error, String errorMessage) {
        activity.hideAllLayouts();
        ToastUtils.getToast(activity, "您的网络状况不佳").show();
    }
}
