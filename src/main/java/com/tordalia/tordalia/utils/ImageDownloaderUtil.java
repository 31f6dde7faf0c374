/*
 * Sets up the Universal Image Loader singleton with a disk-only cache, downloads a list of image
 * URLs through it, and reports each image's cached file path to a callback. The index for each
 * image comes from a map keyed by URL hash. initImageDownloader has to run before
 * downloadImageArray or deleteCache, because both use ImageLoader.getInstance() and assume it was
 * initialised with this configuration. Loads are asynchronous, so the callback may fire in any
 * order and after downloadImageArray has returned.
 */
package com.tordalia.tordalia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.tordalia.tordalia.callback.ImageDownloadCallback;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

public class ImageDownloaderUtil {
    private static final String TAG = ImageDownloaderUtil.class.getSimpleName();
    public static final String FOLDER_NAME = "guanggaomen";
    /**
     * Read once, when the class loads, from the external storage root.
     */
    public static final String SDCARD_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String IMAGE_CACHE_DIR = SDCARD_ROOT + "/" + FOLDER_NAME + "/" + "imageCache";

    public static void initImageDownloader(final Context context) {
        // 3 threads, FIFO queue, no memory cache, disc cache of 50 MB / 100 files
        File cacheDir = StorageUtils.getOwnCacheDirectory(context,
                "imageloader/Cache");
        // cacheOnDisk(true) in the default options puts every loaded image in the disk cache, and
        // downloadImageArray depends on that to find file paths. HashCodeFileNameGenerator names
        // each cached file after the URL's hash code.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPoolSize(3).threadPriority(3).tasksProcessingOrder(QueueProcessingType.FIFO)
                .memoryCache(null).diskCache(new UnlimitedDiskCache(cacheDir)).diskCacheSize(50 * 1024 * 1024).diskCacheFileCount(100).diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .imageDownloader(new BaseImageDownloader(context)).
                        defaultDisplayImageOptions(new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true).build()).writeDebugLogs().build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * arrayIndexMap must be keyed by String.hashCode() of each URL exactly as given in files,
     * because results are matched by s.hashCode(). Two URLs with the same hash share one index. A
     * URL listed twice starts two loads and reports the same index twice.
     */
    public static void downloadImageArray(List<String> files, final Map<Integer, Integer> arrayIndexMap, final ImageDownloadCallback callback) {
        final ImageLoader imageLoader = ImageLoader.getInstance();
        files.iterator();
        for (int i = 0; i < files.size(); i++) {
            final String file = files.get(i);
            Log.e(TAG, "files need download: " + file);
            if (imageLoader == null) {
                Log.e(TAG, "imageLoader outer is null");
            }
            // Each URL gets its own listener, which captures the shared loader, map and callback.
            imageLoader.loadImage(file, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // If the disk cache holds no file for this URL, the method returns and the
                    // callback is never called for this image.
                    if (imageLoader.getDiskCache().get(s) == null) {
                        Log.e(TAG, "imageLoader.getDiscCache() inner is null");
                        return;
                    }
                    // The path is the cache file, so it only stays valid until the cache evicts or
                    // clears it.
                    String filePath = imageLoader.getDiskCache().get(s).getPath();
                    Log.e(TAG, "files downloaded: " + s + " index:" + arrayIndexMap.get(s.hashCode()));
                    // The index comes from the map, not from the loop position, because
                    // completions can arrive in any order.
                    callback.onImageDownloaded(arrayIndexMap.get(s.hashCode()), filePath);
                }
            });
        }
    }

    public static void deleteCache() {
        ImageLoader imageLoader = ImageLoader.getInstance();

        imageLoader.clearMemoryCache();
        // Clears both memory and disk caches. File paths reported earlier may stop existing after
        // this call.
        imageLoader.clearDiskCache();
    }

}
