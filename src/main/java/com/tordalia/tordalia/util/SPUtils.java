/*
 * Stores and reads values in one private SharedPreferences file, picking the typed setter or
 * getter from the runtime class of the value or default. put and get must agree on the type for a
 * key, because reading a key with a type other than the stored one throws ClassCastException.
 */
package com.tordalia.tordalia.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences统一管理类，值的类型由默认值（或存入的值）决定
 */
public class SPUtils {
    private static final String FILE_NAME = "tordalia_data";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存数据，支持String、Integer、Boolean、Float、Long，null等同于删除
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type, such as Double, is stored as its toString text, so reading it back
            // needs a String default; null goes through putString, which removes the key.
            editor.putString(key, object != null ? object.toString() : null);
        }
        // apply updates memory at once and writes to disk in the background, reporting no result.
        editor.apply();
    }

    /**
     * 读取数据，返回与默认值同类型的值
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = getSp(context);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null default, or one of any other class, reads as a String; callers cast the returned
        // Object themselves.
        return sp.getString(key, defaultObject != null ? defaultObject.toString() : null);
    }

    /**
     * 删除某个key的值
     */
    public static void remove(Context context, String key) {
        getSp(context).edit().remove(key).apply();
    }

    /**
     * 是否存在某个key
     */
    public static boolean contains(Context context, String key) {
        return getSp(context).contains(key);
    }
}
