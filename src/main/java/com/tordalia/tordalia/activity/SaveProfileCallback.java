/*
 * Callback for the profile update request. On status 0 it writes the submitted name, gender and
 * job into the user preferences, clears picturePath and toasts success. Otherwise it toasts the
 * server's info, and transport errors toast a connection-failed text.
 */
package com.tordalia.tordalia.activity;


import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.http.JSONResponseHandler;
import com.tordalia.tordalia.utils.ToastUtils;

/**
 * 个人资料提交（/api/updateinfo）的结果：成功时记下昵称、性别和职业；失败时提示
 */
class SaveProfileCallback extends JSONResponseHandler {
    private final SetActivity activity;
    /**
     * The values sent in the request are held here so they are stored only after the server
     * accepts them.
     */
    private final String name;
    private final String gender;
    private final String job;

    SaveProfileCallback(SetActivity activity, String name, String gender, String job) {
        this.activity = activity;
        this.name = name;
        this.gender = gender;
        this.job = job;
    }

    @Override
    public void onComplete(int statusCode, JSONResponseBean body) {
        // Hidden first, so every completed response closes the loading overlay.
        activity.hideAllLayouts();
        if (statusCode == 0) {
            activity.saveUserPrefs(name, null, gender, job);
            activity.picturePath = "";
            ToastUtils.getToast(activity, "保存成功").show();
        } else {
            // Only a null body gets the fixed text; when a body is present its info is shown even
            // if it is empty.
            ToastUtils.getToast(activity, body == null ? "保存失败" : body.getInfo()).show();
        }
    }

    @Override
    public void onError(int statusCode, Throwable error, String errorMessage) {
        activity.hideAllLayouts();
        ToastUtils.getToast(activity, "网络连接失败").show();
    }
}
