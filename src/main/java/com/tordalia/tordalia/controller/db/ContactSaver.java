/*
 * Persists chat contacts as username-to-nickname strings and replaces the whole saved set on each
 * save.
 */
package com.tordalia.tordalia.controller.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.tordalia.tordalia.controller.domain.User;

import java.util.List;

/**
 * 聊天联系人保存在偏好文件 "contacts" 中：用户名 → 昵称
 */
public class ContactSaver {

    private final SharedPreferences prefs;

    public ContactSaver(Context context) {
        prefs = context.getSharedPreferences("contacts", Context.MODE_PRIVATE);
    }

    /** 用这些联系人替换已保存的 */
    public void saveContactList(List<User> users) {
        // The clear() on this editor is applied before the puts when committed, so contacts
        // missing from users are removed; a null list throws before anything is written.
        SharedPreferences.Editor editor = prefs.edit().clear();
        for (User user : users) {
            editor.putString(user.getUsername(), user.getNick());
        }
        editor.commit();
    }
}
