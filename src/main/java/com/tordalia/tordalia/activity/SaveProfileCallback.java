package com.tordalia.tordalia.activity;

import android.widget.Toast;

import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.http.JSONResponseHandler;

/**
 * 个人资料提交（/api/updateinfo）的结果：成功时记下昵称、性别和职业；失败时提示
 */
class SaveProfileCallback extends JSONResponseHandler {
    private final SetActivity activity;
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
        activity.hideAllLayouts();
        if (statusCode == 0) {
            activity.saveUserPrefs(name, null, gender, job);
            activity.picturePath = "";
            Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, body == null ? "保存失败" : body.getInfo(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(int statusCode, Throwable error, String errorMessage) {
        activity.hideAllLayouts();
        Toast.makeText(activity, "网络连接失败", Toast.LENGTH_SHORT).show();
    }
}
