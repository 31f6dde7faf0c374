/*
 * Reads a text file from the app's assets into one string, through a single shared instance handed
 * out by getAssetsUtils.
 */
package com.tordalia.tordalia.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 读取assets文件夹下数据类
 */
public class AssetsUtils {

    AssetsUtils() {
    }

    public static AssetsUtils getAssetsUtils() {
        return AssetsUtilsHolder.assetsUtils;
    }

    public String getData(Context context, String path) {
        String json = "";
        BufferedReader reader = null;
        try {
            // 从assets中获取数据
            InputStreamReader isr = new InputStreamReader(context.getResources().getAssets().open(path));
            reader = new BufferedReader(isr);
            StringBuffer buffer = new StringBuffer();
            String str;
            // Lines are joined with no separator, so line breaks are lost; an empty file returns
            // "", and any exception, such as a missing asset, also returns "" after printing the
            // stack trace.
            while ((str = reader.readLine()) != null) {
                buffer.append(str);
                json = buffer.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return json;
    }

}
