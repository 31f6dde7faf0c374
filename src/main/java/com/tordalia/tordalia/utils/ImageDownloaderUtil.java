package com.tordalia.tordalia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.tordalia.tordalia.callback.ImageDownloadCallback;
import com.d.a.a.a.a.b_2;
import com.d.a.a.a.b.c_2;
import com.d.a.b.d.a_2;
import com.d.a.b.f_2;
import com.d.a.b.g_2;
import com.d.a.b.j;
import com.d.a.c.h;

import java.io.File;
import java.util.List;
import java.util.Map;

public class ImageDownloaderUtil {
    private static final String TAG = ImageDownloaderUtil.class.getSimpleName();
    public static final String FOLDER_NAME = "guanggaomen";
    public static final String SDCARD_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Built once at class load from the external storage root. For example, "/storage/emulated/0"
     * gives "/storage/emulated/0/guanggaomen/imageCache".
     */
    public static final String IMAGE_CACHE_DIR = SDCARD_ROOT + "/" + FOLDER_NAME + "/" + "imageCache";

    public static void initImageDownloader(final Context context) {
        // 3 threads, FIFO queue, no memory cache, disc cache of 50 MB / 100 files
        File cacheDir = h.b(context,
                "imageloader/Cache");
        // The disc cache size limit 50 * 1024 * 1024 is 52,428,800 bytes.
        com.d.a.b.h config = new j(context).a(3).b(3).a(com.d.a.b.a.h.FIFO)
                .a((com.d.a.a.b.a_2) null).a(new b_2(cacheDir)).c(50 * 1024 * 1024).d(100).a(new c_2())
                .a(new a_2(context)).
                        a(new f_2().a(false).b(true).a()).a().b();
        g_2.a().a(config);
    }

    /**
     * arrayIndexMap must be keyed by the String.hashCode() of each URL in files, because the
     * callback index is looked up that way. URLs with equal hash codes share one index.
     */
    public static void downloadImageArray(List<String> files, final Map<Integer, Integer> arrayIndexMap, final ImageDownloadCallback callback) {
        final g_2 imageLoader = g_2.a();
        files.iterator();
        for (int i = 0; i < files.size(); i++) {
            final String file = files.get(i);
            Log.e(TAG, "files need download: " + file);
            if (imageLoader == null) {
                Log.e(TAG, "imageLoader outer is null");
            }
            // onImageDownloaded fires once for each completed image, not once for the whole list.
            imageLoader.a(file, new com.d.a.b.f.c_2() {
                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    if (imageLoader.c().a(s) == null) {
                        Log.e(TAG, "imageLoader.getDiscCache() inner is null");
                        return;
                    }
                    String filePath = imageLoader.c().a(s).getPath();
                    Log.e(TAG, "files downloaded: " + s + " index:" + arrayIndexMap.get(s.hashCode()));
                    callback.onImageDownloaded(arrayIndexMap.get(s.hashCode()), filePath);
                }
            });
        }
    }

    public static void deleteCache() {
        g_2 imageLoader = g_2.a();

        imageLoader.b();
        imageLoader.e();
    }

}
