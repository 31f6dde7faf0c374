/*
 * Handles a push broadcast by raising the stored new-message flag, telling any registered
 * PushCallback, and posting a system notification titled with the app's label and the text "收到信息".
 * The callback is static, so one registration made through setCallback is shared by every instance
 * of the receiver. The NotificationManager is fetched on first use and then reused by that
 * instance.
 */
package com.tordalia.tordalia.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.tordalia.tordalia.controller.AppController;
import com.tordalia.tordalia.prefs.AppPreferences;

public class GCMPushBroadCast extends BroadcastReceiver {

    static PushCallback callback;

    /**
     * 通知id
     */
    protected static int notificationId = 341;
    /**
     * notification管理器
     */
    protected NotificationManager notificationManager = null;

    public static void setCallback(PushCallback mcallback) {
        callback = mcallback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        showNotification(context);
        // For an ordered broadcast, abortBroadcast keeps lower-priority receivers from getting it
        // once the notification has been shown.
        abortBroadcast();
    }

    public void showNotification(Context context) {
        AppPreferences.setHasNewMessage(context, true);
        if (callback != null) callback.onFeedReceived();

        Log.i("GCMPushBroadCast", "...............");
        Log.i("GCMPushBroadCast", "ShareMessage>>" + AppPreferences.hasNewMessage(context));

        // The application-wide context from AppController is used for the notification service and
        // package info, not the context passed to onReceive.
        final Context mcontext = AppController.getInstance().getContext();
        if (notificationManager == null)
            notificationManager = (NotificationManager)  mcontext.getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            PackageManager pm = mcontext.getPackageManager();
            // 以应用名作为标题
            String title = (String) pm
                    .getApplicationLabel(mcontext.getApplicationInfo());

            NotificationCompat.Builder builder = new NotificationCompat.Builder(mcontext).setNumber(1).setSmallIcon(mcontext.getApplicationInfo().icon);
            builder.setContentTitle(title);
            builder.setContentText("收到信息");
            Notification notification = builder.build();
            // The fixed id makes each new push replace the previous notification. Any failure
            // while building is printed and swallowed after the flag and callback have already
            // run.
            notificationManager.notify(notificationId, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
