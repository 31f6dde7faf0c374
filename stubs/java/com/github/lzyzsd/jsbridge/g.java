/* Stand-in for jsbridge's CallBackFunction under its obfuscated name: a(data) answers the other side. */
package com.github.lzyzsd.jsbridge;

public interface g {
    void a(String data);
}
