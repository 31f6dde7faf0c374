/* Stand-in for Universal-Image-Loader's SimpleImageLoadingListener under its obfuscated name. */
package com.d.a.b.f;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class c_2 extends SimpleImageLoadingListener {
}
