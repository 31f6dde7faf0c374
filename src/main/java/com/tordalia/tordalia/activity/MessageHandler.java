/*
 * Runs on the main looper and handles a download result for SetAppActivity. It cancels
 * notification 0, then launches the package installer on the File in msg.obj when what is 1, or
 * shows a toast otherwise.
 */
package com.tordalia.tordalia.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tordalia.tordalia.utils.ToastUtils;

import java.io.File;

/**
 * 下载结果：成功（1）时收起进度通知并打开安装包，失败（0）时提示
 */
class MessageHandler extends Handler {
    private final SetAppActivity activity;

    MessageHandler(SetAppActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Done for every message, so the progress notification also goes away on failure.
        activity.notificationManager.cancel(0);
        if (msg.what == 1) {
            Intent install = new Intent(Intent.ACTION_VIEW);
            // obj must be a File here; ACTION_VIEW with the APK MIME type opens the installer.
            install.setDataAndType(Uri.fromFile((File) msg.obj), "application/vnd.android.package-archive");
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(install);
        } else {
            ToastUtils.getToast(activity, "下载失败，请稍后再试").show();
        }
    }
}
