/*
 * Stand-in for JPush: no push server is reached; the registration id is generated once per
 * installation and kept in the app's SharedPreferences; local notifications are kept in memory
 * and shown through the NotificationManager at their broadcast time.
 */
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.data.JPushLocalNotification;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class JPushInterface {

    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_ID = "registration_id";

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    /** A message's or notification's content. */
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    /** The sender's extra text. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    /** Local notifications not yet shown, by notification id. */
    private static final Map<Long, Runnable> sScheduled = new HashMap<>();
    private static final Handler sMain = new Handler(Looper.getMainLooper());

    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }

    /** Shows the notification at its broadcast time (at once if that has passed). */
    public static synchronized void addLocalNotification(final Context context, final JPushLocalNotification notification) {
        removeLocalNotification(context, notification.notificationId);
        Runnable show = new Runnable() {
            @Override
            public void run() {
                synchronized (JPushInterface.class) {
                    sScheduled.remove(notification.notificationId);
                }
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                Notification.Builder builder;
                if (Build.VERSION.SDK_INT >= 26) {
                    manager.createNotificationChannel(new NotificationChannel("jpush", "推送", NotificationManager.IMPORTANCE_DEFAULT));
                    builder = new Notification.Builder(context, "jpush");
                } else {
                    builder = new Notification.Builder(context);
                }
                builder.setSmallIcon(android.R.drawable.stat_notify_chat).setContentTitle(notification.title)
                        .setContentText(notification.content).setAutoCancel(true);
                manager.notify((int) notification.notificationId, builder.build());
            }
        };
        sScheduled.put(notification.notificationId, show);
        sMain.postDelayed(show, Math.max(0, notification.broadcastTime - System.currentTimeMillis()));
    }

    /** Drops it if not yet shown, and takes it off the screen if shown. */
    public static synchronized void removeLocalNotification(Context context, long notificationId) {
        Runnable scheduled = sScheduled.remove(notificationId);
        if (scheduled != null) {
            sMain.removeCallbacks(scheduled);
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel((int) notificationId);
    }
}
