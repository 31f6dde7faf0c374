/*
 * Forwards the update download outcome to the activity's message handler, so it is handled on that
 * handler's thread: what 1 carries the downloaded file, and what 0 marks a failure with no
 * payload.
 */
package com.tordalia.tordalia.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import java.io.File;

/**
 * 新版本下载完成或失败，交给页面的 MessageHandler（1：下载好的文件，0：失败）
 */
class DownloadCallback extends RequestCallBack<File> {
    private final SetAppActivity activity;

    DownloadCallback(SetAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        activity.messageHandler.obtainMessage(1, responseInfo.result).sendToTarget();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.messageHandler.obtainMessage(0).sendToTarget();
    }
}
