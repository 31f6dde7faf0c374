/* Stand-in for Universal-Image-Loader's MemoryCache under its obfuscated name. */
package com.d.a.a.b;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;

public interface a_2 extends MemoryCache {
}
