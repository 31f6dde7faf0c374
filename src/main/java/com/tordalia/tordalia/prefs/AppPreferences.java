package com.tordalia.tordalia.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的各种标记（红点、引导页、聊天），保存在偏好文件 "app_preferences" 中
 */
public class AppPreferences {

    private static final String PREFS = "app_preferences";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static boolean get(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    private static void set(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    /** 引导页已看过 */
    public static void setLead(Context context, boolean lead) {
        set(context, "lead", lead);
    }

    public static boolean isActionUnread(Context context) {
        return get(context, "action_unread");
    }

    public static void setActionUnread(Context context, boolean unread) {
        set(context, "action_unread", unread);
    }

    /** 有未读的通知（回复或新活动） */
    public static boolean isFeedUnread(Context context) {
        return hasNewReply(context) || hasNewActivity(context);
    }

    public static boolean hasNewMessage(Context context) {
        return get(context, "new_message");
    }

    public static void setHasNewMessage(Context context, boolean value) {
        set(context, "new_message", value);
    }

    public static boolean hasNewActivity(Context context) {
        return get(context, "new_activity");
    }

    public static void setHasNewActivity(Context context, boolean value) {
        set(context, "new_activity", value);
    }

    public static boolean hasNewReply(Context context) {
        return get(context, "new_reply");
    }

    public static void setHasNewReply(Context context, boolean value) {
        set(context, "new_reply", value);
    }

    /** 记下发来新消息的聊天 */
    public static void saveChatId(Context context, String chatId) {
        prefs(context).edit().putString("chat_id", chatId).commit();
    }

    /** 正在看的聊天 */
    public static void setReadingChatId(Context context, String chatId) {
        prefs(context).edit().putString("reading_chat_id", chatId).commit();
    }

    public static boolean getChatFlag(Context context) {
        return get(context, "chat_flag");
    }

    public static void setChatFlag(Context context, boolean value) {
        set(context, "chat_flag", value);
    }
}
