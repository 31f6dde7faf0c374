/*
 * Writes bitmaps as JPEG files and measures or empties the app's cache directories. bitmap2file
 * and saveImage each pick a directory, name the file after the current time in milliseconds and
 * pass it to writeBitmap. getCacheSize and clearCache both cover the internal cache dir and the
 * external one, which may be null, recursing through getFolderSize and deleteContents.
 */
package com.tordalia.tordalia.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * 把图片写入缓存目录下的文件
     */
    public static File bitmap2file(Context context, Bitmap bitmap) {
        // The external cache dir is null when external storage is unavailable, and the internal
        // cache dir is used then.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        // Gives null when compressing or writing fails.
        return writeBitmap(bitmap, file) ? file : null;
    }

    /**
     * 保存图片到应用的图片目录，并通知媒体库
     *
     * @return 是否保存成功
     */
    public static boolean saveImage(Context context, Bitmap bitmap) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            // Falls back to a Pictures folder inside the internal files dir.
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        // exists is checked first, because mkdirs returns false for a directory that is already
        // there.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        if (!writeBitmap(bitmap, file)) {
            return false;
        }
        // Asks the media scanner to index the new file so gallery apps can list it.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }

    /**
     * 缓存大小，如"1.2MB"
     */
    public static String getCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        // Example: 1,572,864 bytes is 1536.0 KB, and one more division gives 1.5, so "1.5MB".
        double value = size / 1024.0;
        int i = 0;
        // i stops at the last unit, so sizes beyond 1024 GB are still shown in GB.
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        return String.format(Locale.US, "%.1f%s", value, units[i]);
    }

    /**
     * 清除缓存目录下的所有文件
     */
    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static boolean writeBitmap(Bitmap bitmap, File file) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100; the result of compress is returned because it can fail without
            // throwing.
            boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return compressed;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The stream is closed on every path; an error while closing is ignored because the
            // result is already decided.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        if (children == null) {
            // listFiles returns null for a plain file, so a file counts its length and a directory
            // the sum of its children.
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir != null ? dir.listFiles() : null;
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied before delete is called on them, because a directory only
            // deletes when empty; the directory passed in is kept.
            deleteContents(child);
            child.delete();
        }
    }
}
