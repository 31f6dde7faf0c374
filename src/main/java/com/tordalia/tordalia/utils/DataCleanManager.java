/*
 * Sums up and clears the internal and external cache dirs.
 */
package com.tordalia.tordalia.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 缓存：应用缓存目录（内部和外部）的大小，以及清除。
 */
public class DataCleanManager {

    /** 缓存大小，如 "0.0KB"、"1.25MB" */
    public static String getTotalCacheSize(Context context) {
        long size = size(context.getCacheDir()) + size(context.getExternalCacheDir());
        if (size < 1024 * 1024) {
            // Below 1 MiB the size is KB with one decimal, so 512 bytes gives "0.5KB".
            return String.format(Locale.US, "%.1fKB", size / 1024.0);
        }
        // 1,572,864 bytes gives "1.50MB"; larger sizes stay in MB.
        return String.format(Locale.US, "%.2fMB", size / 1024.0 / 1024.0);
    }

    /** 清除缓存目录中的所有文件 */
    public static void clearAllCache(Context context) {
        // Delegates to FileUtils.clearCache, which empties both dirs.
        com.tordalia.tordalia.util.FileUtils.clearCache(context);
    }

    private static long size(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        // Files count their own length and directories only their children.
        long size = file.isFile() ? file.length() : 0;
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            size += size(children[i]);
        }
        return size;
    }
}
