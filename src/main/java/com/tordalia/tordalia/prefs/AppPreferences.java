/*
 * Stores app-wide boolean and string flags in the private "app_preferences" file, and every write
 * is committed synchronously. Several public methods are aliases over the same keys.
 * isActionUnread and hasNewActivity read one value, and setActionUnread writes the same key as
 * setHasNewActivity. setLead alone writes to a separate "welcome" file.
 */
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

    /**
     * A missing key reads as false, so a fresh install starts with every flag cleared.
     */
    private static boolean get(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    private static void set(Context context, String key, boolean value) {
        // commit blocks the calling thread until the file is written, so each setter returns only
        // after the value is saved.
        prefs(context).edit().putBoolean(key, value).commit();
    }

    /** 引导页已看过：LeadingActivity 读的 "welcome" 偏好中的 "skip" */
    public static void setLead(Context context, boolean lead) {
        // Uses its own "welcome" file rather than PREFS, so clearing app_preferences leaves this
        // flag untouched.
        context.getSharedPreferences("welcome", Context.MODE_PRIVATE).edit().putBoolean("skip", lead).commit();
    }

    /** 有没看过的新活动（推送的活动通知） */
    public static boolean isActionUnread(Context context) {
        // Alias for hasNewActivity: both read "new_activity".
        return hasNewActivity(context);
    }

    public static void setActionUnread(Context context, boolean unread) {
        setHasNewActivity(context, unread);
    }

    /** 聊天服务器推来了新消息 */
    public static boolean isFeedUnread(Context context) {
        // Alias for hasNewMessage. There is no matching setter alias, so the flag is cleared
        // through setHasNewMessage.
        return hasNewMessage(context);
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
        // Passing null to putString removes the "chat_id" key instead of storing a value.
        prefs(context).edit().putString("chat_id", chatId).commit();
    }

    /** 正在看的聊天 */
    public static void setReadingChatId(Context context, String chatId) {
        // Kept under a separate key from "chat_id", so the chat being read and the chat with new
        // messages are tracked independently.
        prefs(context).edit().putString("reading_chat_id", chatId).commit();
    }

    public static boolean getChatFlag(Context context) {
        return get(context, "chat_flag");
    }

    public static void setChatFlag(Context context, boolean value) {
        set(context, "chat_flag", value);
    }
}
