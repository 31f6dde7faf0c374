package com.tordalia.tordalia.activity;

import java.io.File;

/**
 * 新版本下载完成或失败，交给页面的 MessageHandler（1：下载好的文件，0：失败）
 */
class DownloadCallback extends com.b.a.e.a.d<File> {
    private final SetAppActivity activity;

    DownloadCallback(SetAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(com.b.a.e.i<File> responseInfo) {
        activity.messageHandler.obtainMessage(1, responseInfo.a).sendToTarget();
    }

    @Override
    public void onFailure(com.b.a.d.c_2 error, String msg) {
        activity.messageHandler.obtainMessage(0).sendToTarget();
    }
}
