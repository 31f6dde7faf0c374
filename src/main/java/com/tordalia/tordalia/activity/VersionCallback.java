package com.tordalia.tordalia.activity;

import android.widget.Toast;

import com.a.a.a_2;
import com.a.a.e;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.http.JSONResponseHandler;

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
            Toast.makeText(activity, body == null ? "检查更新失败" : body.getInfo(), Toast.LENGTH_SHORT).show();
            return;
        }
        e version = a_2.b(body.getData());
        activity.remoteVersionCode = Double.parseDouble(version.g("versionCode"));
        activity.releaseNotes = version.g("description");
        activity.downloadUrl = version.g("downloadUrl");
        activity.promptUpdate();
    }

    @Override
    public void onError(int statusCode, Throwable error, String errorMessage) {
        activity.loadingDialog.dismiss();
        Toast.makeText(activity, "网络连接失败", Toast.LENGTH_SHORT).show();
    }
}
