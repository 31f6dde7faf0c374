/*
 * Stores chat-ID-to-nickname pairs one key at a time; save overwrites an existing entry for the
 * same ID.
 */
package com.tordalia.tordalia.controller.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 会话对方的昵称，保存在偏好文件 "conversation_users" 中：环信 ID → 昵称
 */
public class ConversationDao {

    private final SharedPreferences prefs;

    public ConversationDao(Context context) {
        prefs = context.getSharedPreferences("conversation_users", Context.MODE_PRIVATE);
    }

    public void save(String userName, String nickname) {
        // commit writes synchronously on the calling thread before returning.
        prefs.edit().putString(userName, nickname).commit();
    }

    public void delete(String userName) {
        prefs.edit().remove(userName).commit();
    }
}
