/* Stand-in for Universal-Image-Loader's StorageUtils under its obfuscated name. */
package com.d.a.c;

import android.content.Context;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class h {

    /** getOwnCacheDirectory. */
    public static File b(Context context, String cacheDir) {
        return StorageUtils.getOwnCacheDirectory(context, cacheDir);
    }
}
