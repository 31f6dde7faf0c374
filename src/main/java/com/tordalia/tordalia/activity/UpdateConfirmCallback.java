/*
 * Dialog button callback that starts an app update in SetAppActivity, whichever button was
 * pressed.
 */
package com.tordalia.tordalia.activity;

/**
 * 确定更新：显示下载进度通知并开始下载新版本
 */
class UpdateConfirmCallback implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
    private final SetAppActivity activity;

    UpdateConfirmCallback(SetAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        // The notification is shown first, so it is already up when the download begins.
        activity.showProgressNotification();
        activity.downloadUpdate();
    }
}
