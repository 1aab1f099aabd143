/*
 * Stand-in for JsBridge (lzyzsd, not served): carries a handler's answer back to the page.
 * Written from this project's callers.
 */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
