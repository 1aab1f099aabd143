/*
 * Stand-in for JsBridge (lzyzsd, not served): a handler for one page message.
 * Written from this project's callers.
 */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
