/* Stand-in for Universal-Image-Loader's DisplayImageOptions.Builder under its obfuscated name. */
package com.d.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class f_2 {

    private final DisplayImageOptions.Builder mBuilder = new DisplayImageOptions.Builder();

    /** cacheInMemory. */
    public f_2 a(boolean cacheInMemory) {
        mBuilder.cacheInMemory(cacheInMemory);
        return this;
    }

    /** cacheOnDisk. */
    public f_2 b(boolean cacheOnDisk) {
        mBuilder.cacheOnDisk(cacheOnDisk);
        return this;
    }

    /** build. */
    public c a() {
        return new c(mBuilder.build());
    }
}
