/*
 * File helpers: MIME type lookup from a file's extension, writing and reading text files in a
 * cache directory, and reading an asset as UTF-8. saveToSdCard and readSdCard both resolve their
 * file through getDir(CACHE). getDir picks portalapp/cache on external storage when it is mounted,
 * and a cache folder inside the app's internal cache directory otherwise. A read therefore finds a
 * saved file only while that choice stays the same.
 */
package com.tordalia.tordalia.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.Locale;

import org.apache.http.util.EncodingUtils;

/**
 * 文件工具类
 */
public class FileUtils {
    public static final String TAG = "FileUtils";
    public static final String ROOT = "portalapp";
    public static final String CACHE = "cache";
     FileUtils() {
     }

    public static FileUtils getFileUtils() {
        return FileUtilsHolder.fileUtils;
    }

    /**
     * 获取文件名后缀
     *
     * @param file
     * @return 文件名后缀
     */
    private static String getSuffix(File file) {
        String suffix = null;
        // Gives null for a null, missing or directory file, an empty name, a name ending in a dot,
        // or a name with no dot; otherwise the lowercased text after the last dot, so
        // "photo.tar.GZ" gives "gz".
        if (file == null || !file.exists() || file.isDirectory())
            return suffix;
        String name = file.getName();
        if (name.equals("") || name.endsWith("."))
            return suffix;
        int index = name.lastIndexOf(".");
        if (index != -1) {
            suffix = name.substring(index + 1).toLowerCase(Locale.US);
        }
        return suffix;
    }

    /**
     * 获取文件Mime类型
     *
     * @param file
     * @return
     */
    public static String getMimeType(File file) {
        String mime = null;
        String suffix = getSuffix(file);
        if (suffix == null) {
            mime = "file/*";
        } else {
            /* 获取文件suffix类型的 */
            mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
            if (mime == null || mime.isEmpty()) {
                mime = "file/*";
            }
        }
        return mime;
    }

    /**
     * 保存数据
     *
     * @param context
     * @param fileName
     * @param content
     * @throws IOException
     */
    public void saveToSdCard(Context context, String fileName, String content) throws IOException {
        File file = getDir(CACHE, context);
        Log.i(TAG, "file===" + file);
        File hotFile = new File(file, fileName);
        FileOutputStream fos = new FileOutputStream(hotFile);
        // getBytes uses the platform default charset; an existing file of the same name is
        // overwritten.
        fos.write(content.getBytes());
        fos.close();
    }

    /**
     * 读取数据
     *
     * @param fileName
     * @param context
     * @return
     * @throws IOException
     */
    public String readSdCard(String fileName, Context context) throws IOException {
        File file = getDir(CACHE, context);
        File f = new File(file, fileName);
        FileReader fileReader = new FileReader(f);
        BufferedReader reader = new BufferedReader(fileReader);
        try {
            StringWriter writer = new StringWriter();
            String line = null;
            // Lines are concatenated without separators; a missing file throws
            // FileNotFoundException from the FileReader constructor.
            while ((line = reader.readLine()) != null) {
                writer.write(line);
            }
            return writer.toString();
        } finally {
            reader.close();
        }
    }

    public boolean isSDAvailable() {
        boolean flag = false;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            flag = true;
        }
        return flag;
    }

    public File getDir(String dirName, Context context) {
        StringBuilder sb = new StringBuilder();
        // The folder is built from the storage state at the moment of the call, and mkdirs is
        // attempted when it is absent or not a directory.
        if (isSDAvailable()) {
            sb.append(Environment.getExternalStorageDirectory()
                    .getAbsolutePath());
            sb.append(File.separator);
            sb.append(ROOT);
            sb.append(File.separator);
            sb.append(dirName);
        } else {
            sb.append(context.getCacheDir().getAbsolutePath());
            sb.append(File.separator);
            sb.append(dirName);
        }
        File f = new File(sb.toString());
        if (!f.exists() || !f.isDirectory()) {
            f.mkdirs();
        }
        return f;
    }

    public static String getFromAssets(Context context, String fileName) {
        String result = "";
        try {
            InputStream in = context.getResources().getAssets().open(fileName);
            try {
                // available() is taken as the asset's full size and read in one call; any
                // exception yields "".
                int lenght = in.available();
                byte[] buffer = new byte[lenght];
                in.read(buffer);
                result = EncodingUtils.getString(buffer, "utf-8");
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


}
