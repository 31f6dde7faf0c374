/* Stand-in for Universal-Image-Loader's ImageLoader under its obfuscated name: hands on to the real one. */
package com.d.a.b;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class g_2 {

    /** The loader's disk cache. */
    public static class DiskCache {
        /** get: the cached file of the image, or null. */
        public File a(String uri) {
            return ImageLoader.getInstance().getDiskCache().get(uri);
        }
    }

    private static final g_2 INSTANCE = new g_2();

    /** getInstance. */
    public static g_2 a() {
        return INSTANCE;
    }

    /** init. */
    public void a(h configuration) {
        ImageLoader.getInstance().init(configuration.mConfiguration);
    }

    /** loadImage. */
    public void a(String uri, com.d.a.b.f.c_2 listener) {
        ImageLoader.getInstance().loadImage(uri, listener);
    }

    /** clearMemoryCache. */
    public void b() {
        ImageLoader.getInstance().clearMemoryCache();
    }

    /** getDiskCache. */
    public DiskCache c() {
        return new DiskCache();
    }

    /** clearDiskCache. */
    public void e() {
        ImageLoader.getInstance().clearDiskCache();
    }
}
