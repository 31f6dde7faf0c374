/* Stand-in for jsbridge's CallBackFunction: the same answer as the obfuscated g. */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction extends g {
    void onCallBack(String data);

    @Override
    default void a(String data) {
        onCallBack(data);
    }
}
