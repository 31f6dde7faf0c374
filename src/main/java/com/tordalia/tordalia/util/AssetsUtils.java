/*
 * Reads a whole asset file into a string.
 */
package com.tordalia.tordalia.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * assets目录读取工具类
 */
public class AssetsUtils {

    /**
     * 以UTF-8读取assets下的文本文件，读取失败时返回空字符串
     */
    public static String readJson(Context context, String fileName) {
        // try-with-resources closes the asset stream on every path; a missing file throws
        // IOException and also ends in the empty string.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // Copies in 4096-byte chunks until read returns -1, so the whole file is read before
            // decoding.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
