/*
 * Stand-in for JsBridge (lzyzsd, not served): a WebView that injects window.WebViewJavascriptBridge into
 * each loaded page. A page's callHandler(name, data, callback) (or send(data, callback) for the default
 * handler) reaches the Java handler through a JavaScript interface; the handler's onCallBack(answer) is
 * passed back to the page's callback. Written from this project's callers.
 */
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Page messages come in through a JavaScript interface injected when each page finishes, where the
 * library uses a URL-scheme message queue; this stub also has no Java-side send or callHandler to
 * call into the page.
 */
public class BridgeWebView extends WebView {
    private static final String NATIVE_NAME = "WebViewJavascriptBridgeNative";
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var cbs={},n=0;function post(name,data,cb){var id='';if(typeof cb==='function'){id='cb'+(++n);cbs[id]=cb;}"
            + "if(data!=null&&typeof data!=='string')data=JSON.stringify(data);"
            + NATIVE_NAME + ".send(name==null?'':String(name),data==null?'':data,id);}"
            + "window.WebViewJavascriptBridge={init:function(){},"
            + "callHandler:function(name,data,cb){post(name,data,cb);},"
            + "send:function(data,cb){post('',data,cb);},"
            + "_answer:function(id,data){var cb=cbs[id];if(cb){delete cbs[id];cb(data);}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until setDefaultHandler, so a message with no matching handler gets no answer, unlike
     * the library, which starts with a DefaultHandler that answers such messages.
     */
    private BridgeHandler defaultHandler;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeSide(), NATIVE_NAME);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                evaluateJavascript(BRIDGE_JS, null);
            }
        });
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    /**
     * Delivers one page message on the calling thread: to the handler registered under handlerName,
     * else (no name, or none registered) to the default handler. Also the entry point for tests.
     */
    public void handleMessage(String handlerName, String data, CallBackFunction function) {
        BridgeHandler handler = TextUtils.isEmpty(handlerName) ? null : handlers.get(handlerName);
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler != null) {
            handler.handler(data, function);
        }
    }

    private class NativeSide {
        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleMessage(handlerName, data, new CallBackFunction() {
                        @Override
                        public void onCallBack(final String answer) {
                            if (TextUtils.isEmpty(callbackId)) {
                                return;
                            }
                            final String js = "window.WebViewJavascriptBridge&&WebViewJavascriptBridge._answer("
                                    + JSONObject.quote(callbackId) + "," + JSONObject.quote(answer == null ? "" : answer) + ");";
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    evaluateJavascript(js, null);
                                }
                            });
                        }
                    });
                }
            });
        }
    }
}
