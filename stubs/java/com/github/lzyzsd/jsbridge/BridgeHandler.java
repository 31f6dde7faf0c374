/* Stand-in for jsbridge's BridgeHandler: handles a call the page makes. */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
