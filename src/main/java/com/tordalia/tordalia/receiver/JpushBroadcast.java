/*
 * Receives JPush broadcasts and routes them by action and payload. It stores the registration id,
 * and it sends custom chat messages either to the screen callbacks or to the unread flags in
 * AppPreferences. For reply and activity notifications it schedules JPush local notifications ten
 * minutes ahead under fixed ids, which the notification-opened branch later removes. Every payload
 * is a JSON object with an integer "type" and a "data" string. The static callbacks are registered
 * by screens through the setters and shared by all receiver instances.
 */
package com.tordalia.tordalia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tordalia.tordalia.activity.ActionDetailActivity;
import com.tordalia.tordalia.bean.ChatRecordBean;
import com.tordalia.tordalia.prefs.AppPreferences;
import com.tordalia.tordalia.utils.SharePreferenceUtils;

import java.util.Map;

/**
 * 极光推送消息接收器
 */
public class JpushBroadcast extends BroadcastReceiver {

    /**
     * These are static, so registrations last across receiver instances. currentChatId names the
     * chat that the registered chatCallback is showing.
     */
    static ChatCallback chatCallback;
    static JpushListener pushCallback;
    static NotifyCallback notifyCallback;
    static int currentChatId = 0;
    String url = "";
    int type = 0;

    //设置回调
    public static void setChatCallback(ChatCallback mcallback, int chatId) {
        // The chat id is stored together with the callback so handleChatMessage can tell whether
        // an incoming message belongs to the open chat.
        chatCallback = mcallback;
        currentChatId = chatId;
    }

    //设置回调
    public static void setPushCallback(JpushListener mcallback) {
        pushCallback = mcallback;
    }

    //设置回调
    public static void setNotifyCallback(NotifyCallback mcallback) {
        notifyCallback = mcallback ;
    }


    /**
     * Dispatches on the intent action: registration, custom message, notification received, or the
     * action in JPushInterface.ACTION_NOTIFICATION_OPENED, which opens the notification.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("JpushBroadcast","onReceive");
        Bundle bundle = intent.getExtras();
        Log.d("123", "onReceive - " + intent.getAction());
        Log.i("123", "JPushInterface.ACTION_REGISTRATION_ID"+ JPushInterface.ACTION_REGISTRATION_ID);
        Log.i("123", "JPushInterface.ACTION_MESSAGE_RECEIVED"+ JPushInterface.ACTION_MESSAGE_RECEIVED);
        Log.i("123", "JPushInterface.ACTION_NOTIFICATION_RECEIVED"+ JPushInterface.ACTION_NOTIFICATION_RECEIVED);
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) { //注册成功
            Log.i("JpushBroadcast","极光注册成功");
            SharePreferenceUtils.setRegId(context, JPushInterface.getRegistrationID(context));

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {//收到自定义信息


            Log.i("JpushBroadcast","收到自定义信息");
               String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
                Log.i("JpushBroadcast", "message ==" + message);

                // getIntValue yields 0 when "type" is absent, and 0 matches no branch, so such a
                // message is only logged.
                JSONObject jsonObject = JSON.parseObject(message);
                int type = jsonObject.getIntValue("type");
                String data = jsonObject.getString("data");
                Log.i("JpushBroadcast", "data===" + data);
                if (type == 3) { // 聊天消息

                    handleChatMessage(context, data);

                } else if (type == 2) { // 活动
                    if (notifyCallback != null) {
                        notifyCallback.onMessageStateChanged(type);
                    }
                    if (!AppPreferences.hasNewActivity(context))
                        AppPreferences.setHasNewActivity(context, true);
                }

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {//收到通知
                Log.i("JpushBroadcast","收到了通知");
                String title = bundle.getString(JPushInterface.EXTRA_TITLE);
                String content = bundle.getString(JPushInterface.EXTRA_MESSAGE);
                String sound =  bundle.getString(JPushInterface.EXTRA_EXTRA);
                // Notification payloads use the same type/data JSON. Type 4 (reply) and type 2
                // (activity) each schedule a local notification, and other types are ignored.
                JSONObject jsonObject = JSON.parseObject(content);
                int type = jsonObject.getIntValue("type");
                String data = jsonObject.getString("data");
                Map<String, String> m = null;
                switch (type) {
                case 4: { // 回复
                    Log.i("JpushBroadcast","通知经过》》REPLY_TYPE  》》 2");
                    if (!AppPreferences.hasNewReply(context)) {
                        AppPreferences.setHasNewReply(context, true);
                    }
                    // The raw data string becomes the notification text, under the push's own
                    // title.
                    showNotification(context,title, "" + data,sound);
                    break;

                }
                case 2: { // 活动
                    // For activities the data string is itself JSON, with the page address under
                    // "detail_url".
                    m = (Map<String, String>) JSON.parse(data);
                    AppPreferences.setHasNewActivity(context, true);
                    showActivityNotification(context, m.get("detail_url"), type,sound);
                    break;
                }
            }

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) { // 处理通知打开
                Intent i;

                String content = bundle.getString(JPushInterface.EXTRA_MESSAGE);
                JSONObject jsonObject = JSON.parseObject(content);
                String data = jsonObject.getString("data");
                int type = jsonObject.getInteger("type");
                switch (type) {
                case 4: {
                    // Removes the local notification that showNotification schedules under id
                    // 1234567.
                    JPushInterface.removeLocalNotification(context, 1234567L);
                    break;
                }
                case 2: {
                    Map<String, String> m = (Map<String, String>) JSON.parse(data);
                    i = new Intent(context, ActionDetailActivity.class);
                    i.putExtra("url", m.get("detail_url"));
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
                    // receiver's context rather than from an Activity.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppPreferences.setHasNewActivity(context, false);
                    context.startActivity(i);
                    // Removes the pending local notification that showActivityNotification
                    // scheduled under id 7654321.
                    JPushInterface.removeLocalNotification(context, 7654321L);
                    break;
                }
            }
        }
    }

    /**
     * Parses the chat payload and picks one delivery. A registered pushCallback takes precedence:
     * the sender id is saved and a refresh is triggered. Otherwise, a chatCallback whose
     * currentChatId equals the message's chat id receives the raw data, and unread state is not
     * touched. For example, with currentChatId 12, a message with chatid 12 goes to
     * onMessageReceived, while chatid 15 is saved as unread.
     */
    public void handleChatMessage(Context context, String data) {

        ChatRecordBean messageBean = JSON.parseObject(data, ChatRecordBean.class);
        int senderId = messageBean.getChatid();
        if (pushCallback != null) {
            saveChatId(context, senderId);
            pushCallback.refreshOnPush();
        } else {
            if (chatCallback != null) {
                if (currentChatId == messageBean.getChatid()) {
                    chatCallback.onMessageReceived(data);
                } else {
                    saveChatId(context, senderId);
                }
            } else {
                saveChatId(context, senderId);
            }
        }
    }

    /**
     * Stores the sender id as a string and raises the new-message flag, writing the flag only when
     * it is not already set.
     */
    void saveChatId(Context context, int senderId) {
        AppPreferences.saveChatId(context, senderId + "");
        if (!AppPreferences.hasNewMessage(context)) {
            AppPreferences.setHasNewMessage(context, true);
        }
    }

    /**
     * This schedules rather than posts: the broadcast time is now plus 600000 ms, i.e. ten minutes
     * ahead. The fixed id 1234567 lets the notification-opened branch remove it.
     */
    public void showNotification(Context context, String title, String msg,String sound) {
        JPushLocalNotification notification = new JPushLocalNotification();
        notification.setBuilderId(0L);
        notification.setContent(msg);
        notification.setTitle(title);
        notification.setNotificationId(1234567L);
        notification.setBroadcastTime(System.currentTimeMillis() + 600000L);
        JPushInterface.addLocalNotification(context.getApplicationContext(), notification);
    }

    /**
     * Uses the same ten-minute delay with the fixed id 7654321 and a fixed title. The url and type
     * are kept in this instance's fields and logged.
     */
    void showActivityNotification(Context context, String url, int type, String sound) {
        JPushLocalNotification notification = new JPushLocalNotification();
        notification.setBuilderId(0L);
        notification.setTitle("有活动啦！");
        notification.setNotificationId(7654321L);
        notification.setBroadcastTime(System.currentTimeMillis() + 600000L);
        this.url = url;
        this.type = type;

        Log.i("JpushBroadcast", "mUrl>>>>" + this.url);
        Log.i("JpushBroadcast", "mType>>>>" + this.type);
        JPushInterface.addLocalNotification(context.getApplicationContext(), notification);
    }
}
