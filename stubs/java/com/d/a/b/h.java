/* Stand-in for Universal-Image-Loader's ImageLoaderConfiguration under its obfuscated name: holds the real one. */
package com.d.a.b;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class h {

    final ImageLoaderConfiguration mConfiguration;

    h(ImageLoaderConfiguration configuration) {
        mConfiguration = configuration;
    }
}
