/*
 * Stores the half-filled fields of the square publish page in the square_publish preferences file,
 * one string key per field, and reads them back. A field that was never saved reads as null.
 */
package com.tordalia.tordalia.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 求职广场发布页填到一半的内容（地点、薪资、宣言、职位），离开页面去选地点或职位时保存，回来时再显示
 */
public class SquarePublishCache {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("square_publish", Context.MODE_PRIVATE);
    }

    private static void put(Context context, String key, String value) {
        // commit writes synchronously, so the value is stored before the user moves on to the
        // location or job picker.
        prefs(context).edit().putString(key, value).commit();
    }

    public static void saveAddress(Context context, String address) {
        put(context, "address", address);
    }

    public static void saveSalary(Context context, String salary) {
        put(context, "salary", salary);
    }

    public static void saveSlogan(Context context, String slogan) {
        put(context, "slogan", slogan);
    }

    public static void saveJob(Context context, String job) {
        put(context, "job", job);
    }

    public static String getAddress(Context context) {
        return prefs(context).getString("address", null);
    }

    public static String getSalary(Context context) {
        return prefs(context).getString("salary", null);
    }

    public static String getSlogan(Context context) {
        return prefs(context).getString("slogan", null);
    }

    public static String getJob(Context context) {
        return prefs(context).getString("job", null);
    }
}
