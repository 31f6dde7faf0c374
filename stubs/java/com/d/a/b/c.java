/* Stand-in for Universal-Image-Loader's DisplayImageOptions under its obfuscated name: holds the real one. */
package com.d.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class c {

    final DisplayImageOptions mOptions;

    c(DisplayImageOptions options) {
        mOptions = options;
    }
}
