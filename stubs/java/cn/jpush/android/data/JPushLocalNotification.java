/* Stand-in for JPush's local notification: what JPushInterface shows. */
package cn.jpush.android.data;

public class JPushLocalNotification {

    public String content;
    public String title;
    public long notificationId;
    public long broadcastTime;

    /** Picks a notification style; there is one here. */
    public void setBuilderId(long id) {
    }

    public void setContent(String text) {
        content = text;
    }

    public void setTitle(String text) {
        title = text;
    }

    public void setNotificationId(long id) {
        notificationId = id;
    }

    /** When to show it, in milliseconds since the epoch. */
    public void setBroadcastTime(long time) {
        broadcastTime = time;
    }
}
