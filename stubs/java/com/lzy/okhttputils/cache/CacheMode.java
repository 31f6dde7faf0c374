/* Stand-in for lzy okhttputils: cache modes (the app only asks for none). */
package com.lzy.okhttputils.cache;

public enum CacheMode {
    NO_CACHE
}
