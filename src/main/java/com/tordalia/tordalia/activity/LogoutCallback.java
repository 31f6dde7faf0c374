/*
 * Chat-server logout ends the same way either way: onError delegates to onSuccess. onSuccess runs
 * SetActivity.performLogout with the progress dialog on the UI thread.
 */
package com.tordalia.tordalia.activity;

import android.app.ProgressDialog;

import com.easemob.EMCallBack;

/**
 * 退出聊天服务器之后（成功或失败）退出账号
 */
class LogoutCallback implements EMCallBack {
    private final SetActivity activity;
    private final ProgressDialog progressDialog;

    LogoutCallback(SetActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.performLogout(progressDialog);
            }
        });
    }

    @Override
    public void onError(int code, String message) {
        onSuccess();
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
