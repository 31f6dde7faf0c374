/* Stand-in for JPush's local notification under its obfuscated name: what JPushInterface shows. */
package cn.jpush.android.c;

public class a_2 {

    public String content;
    public String title;
    public long notificationId;
    public long broadcastTime;

    /** setBuilderId: picks a notification style; there is one here. */
    public void c(long id) {
    }

    /** setContent. */
    public void b(String text) {
        content = text;
    }

    /** setTitle. */
    public void a(String text) {
        title = text;
    }

    /** setNotificationId. */
    public void a(long id) {
        notificationId = id;
    }

    /** setBroadcastTime: when to show it, in milliseconds since the epoch. */
    public void b(long time) {
        broadcastTime = time;
    }
}
