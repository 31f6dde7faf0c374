/*
 * Reads the server's latest version into three SetAppActivity fields and then calls promptUpdate,
 * which runs only after all three are set; the loading dialog is dismissed on every outcome.
 */
package com.tordalia.tordalia.activity;


import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.http.JSONResponseHandler;
import com.tordalia.tordalia.utils.ToastUtils;

/**
 * 服务器上的最新版本（/api/version：versionCode、description、downloadUrl），交给 promptUpdate 比较
 */
class VersionCallback extends JSONResponseHandler {
    private final SetAppActivity activity;

    VersionCallback(SetAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(int statusCode, JSONResponseBean body) {
        activity.loadingDialog.dismiss();
        if (statusCode != 0) {
            ToastUtils.getToast(activity, body == null ? "检查更新失败" : body.getInfo()).show();
            return;
        }
        JSONObject version = JSON.parseObject(body.getData());
        // Parsed as a double, so "12" becomes 12.0; a missing or non-numeric versionCode throws
        // here and promptUpdate is not reached.
        activity.remoteVersionCode = Double.parseDouble(version.getString("versionCode"));
        activity.releaseNotes = version.getString("description");
        activity.downloadUrl = version.getString("downloadUrl");
        activity.promptUpdate();
    }

    @Override
    public void onError(int statusCode, Throwable error, String errorMessage) {
        activity.loadingDialog.dismiss();
        ToastUtils.getToast(activity, "网络连接失败").show();
    }
}
