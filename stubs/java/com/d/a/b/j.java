/* Stand-in for Universal-Image-Loader's ImageLoaderConfiguration.Builder under its obfuscated name. */
package com.d.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class j {

    private final ImageLoaderConfiguration.Builder mBuilder;

    public j(Context context) {
        mBuilder = new ImageLoaderConfiguration.Builder(context);
    }

    /** threadPoolSize. */
    public j a(int size) {
        mBuilder.threadPoolSize(size);
        return this;
    }

    /** threadPriority. */
    public j b(int priority) {
        mBuilder.threadPriority(priority);
        return this;
    }

    /** tasksProcessingOrder. */
    public j a(com.d.a.b.a.h type) {
        mBuilder.tasksProcessingOrder(QueueProcessingType.valueOf(type.name()));
        return this;
    }

    /** memoryCache. */
    public j a(com.d.a.a.b.a_2 cache) {
        mBuilder.memoryCache(cache);
        return this;
    }

    /** diskCache. */
    public j a(com.d.a.a.a.a.b_2 cache) {
        mBuilder.diskCache(cache);
        return this;
    }

    /** diskCacheSize. */
    public j c(int bytes) {
        mBuilder.diskCacheSize(bytes);
        return this;
    }

    /** diskCacheFileCount. */
    public j d(int count) {
        mBuilder.diskCacheFileCount(count);
        return this;
    }

    /** diskCacheFileNameGenerator. */
    public j a(com.d.a.a.a.b.c_2 generator) {
        mBuilder.diskCacheFileNameGenerator(generator);
        return this;
    }

    /** imageDownloader. */
    public j a(com.d.a.b.d.a_2 downloader) {
        mBuilder.imageDownloader(downloader);
        return this;
    }

    /** defaultDisplayImageOptions. */
    public j a(c options) {
        mBuilder.defaultDisplayImageOptions(options.mOptions);
        return this;
    }

    /** writeDebugLogs. */
    public j a() {
        mBuilder.writeDebugLogs();
        return this;
    }

    /** build. */
    public h b() {
        return new h(mBuilder.build());
    }
}
