package com.selmenix.herowang.websocket;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * Live-chat client on OkHttp's WebSocket: one socket at a time, its events posted to the handler on
 * the main thread. After disconnect() or a close the same object can connect again.
 */
public class WebSocketConnection {

    private static final int CLOSE_NORMAL = 1000;
    private static final int CLOSE_ABNORMAL = 1006;
    private static final long PONG_WAIT_MILLIS = 10000;
    private static final long PONG_POLL_MILLIS = 50;

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .build();
    private static final ExecutorService PINGER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "websocket-ping");
            t.setDaemon(true);
            return t;
        }
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WebSocket webSocket;
    private Listener listener;
    private volatile boolean connected;
    private boolean pingPending;

    /**
     * Opens a socket to wsUri (ws:// or wss://, query included). Returns at once; the handler hears
     * onOpen, or onClose when the connection fails.
     */
    public synchronized void connect(String wsUri, WebSocketConnectionHandler handler) throws WebSocketException {
        if (webSocket != null) {
            throw new WebSocketException("already connected to " + webSocket.request().url());
        }
        String lower = wsUri == null ? "" : wsUri.toLowerCase();
        if (!lower.startsWith("ws://") && !lower.startsWith("wss://")) {
            throw new WebSocketException("not a WebSocket address: " + wsUri);
        }
        Request request;
        try {
            request = new Request.Builder().url(wsUri).build();
        } catch (IllegalArgumentException e) {
            throw new WebSocketException("not a WebSocket address: " + wsUri, e);
        }
        listener = new Listener(handler);
        webSocket = CLIENT.newWebSocket(request, listener);
    }

    /** True from onOpen until the socket closes, fails or disconnect() is called. */
    public boolean isConnected() {
        return connected;
    }

    /** Sends a text frame; does nothing when not connected. */
    public synchronized void sendTextMessage(String payload) {
        if (connected) {
            webSocket.send(payload);
        }
    }

    /** Sends a binary frame; does nothing when not connected. */
    public synchronized void sendBinaryMessage(byte[] payload) {
        if (connected) {
            webSocket.send(ByteString.of(payload));
        }
    }

    /**
     * Sends a ping frame; the handler hears onPongMessage when the answer arrives. While a ping waits
     * for its pong no second one is sent. OkHttp 3.11 keeps ping writing and the pong count
     * package-private in RealWebSocket, so both are reached by reflection. The ping is written on the
     * socket's own writer thread, which writes every frame (OkHttp's writer takes one thread at a time);
     * the pong is awaited on a background thread.
     * A ping left unanswered makes OkHttp fail the socket at the next ping (onClose 1006).
     */
    public void sendPing() {
        final WebSocket ws;
        final Listener target;
        synchronized (this) {
            if (!connected || pingPending) {
                return;
            }
            pingPending = true;
            ws = webSocket;
            target = listener;
        }
        PINGER.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Method pongCount = ws.getClass().getDeclaredMethod("receivedPongCount");
                    final Method writePing = ws.getClass().getDeclaredMethod("writePingFrame");
                    Field writer = ws.getClass().getDeclaredField("executor");
                    pongCount.setAccessible(true);
                    writePing.setAccessible(true);
                    writer.setAccessible(true);
                    int before = (Integer) pongCount.invoke(ws);
                    ((Executor) writer.get(ws)).execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                writePing.invoke(ws);
                            } catch (ReflectiveOperationException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    long until = System.currentTimeMillis() + PONG_WAIT_MILLIS;
                    while (System.currentTimeMillis() < until && !target.done.get()) {
                        if ((Integer) pongCount.invoke(ws) > before) {
                            target.post(new Runnable() {
                                @Override
                                public void run() {
                                    target.handler.onPongMessage();
                                }
                            });
                            break;
                        }
                        Thread.sleep(PONG_POLL_MILLIS);
                    }
                } catch (ReflectiveOperationException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                } finally {
                    synchronized (WebSocketConnection.this) {
                        pingPending = false;
                    }
                }
            }
        });
    }

    /** Closes the socket normally; the handler hears onClose when the close is done. */
    public synchronized void disconnect() {
        if (webSocket != null) {
            connected = false;
            webSocket.close(CLOSE_NORMAL, null);
            webSocket = null;
            listener = null;
        }
    }

    /** One socket's events; the first close or failure ends it. */
    private final class Listener extends WebSocketListener {

        final WebSocketConnectionHandler handler;
        final AtomicBoolean done = new AtomicBoolean();

        Listener(WebSocketConnectionHandler handler) {
            this.handler = handler;
        }

        void post(Runnable event) {
            if (handler != null) {
                mainHandler.post(event);
            }
        }

        @Override
        public void onOpen(WebSocket ws, Response response) {
            synchronized (WebSocketConnection.this) {
                if (ws != webSocket) {
                    return;
                }
                connected = true;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    handler.onOpen();
                }
            });
        }

        @Override
        public void onMessage(WebSocket ws, final String text) {
            post(new Runnable() {
                @Override
                public void run() {
                    handler.onTextMessage(text);
                }
            });
        }

        @Override
        public void onMessage(WebSocket ws, ByteString bytes) {
            final byte[] payload = bytes.toByteArray();
            post(new Runnable() {
                @Override
                public void run() {
                    handler.onBinaryMessage(payload);
                }
            });
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            // The peer closes: answer its close frame; onClosed follows.
            detach(ws);
            ws.close(CLOSE_NORMAL, null);
        }

        @Override
        public void onClosed(WebSocket ws, int code, String reason) {
            finish(ws, code, reason);
        }

        @Override
        public void onFailure(WebSocket ws, Throwable t, Response response) {
            finish(ws, CLOSE_ABNORMAL, t.getMessage() != null ? t.getMessage() : t.toString());
        }

        private void detach(WebSocket ws) {
            synchronized (WebSocketConnection.this) {
                if (ws == webSocket) {
                    connected = false;
                    webSocket = null;
                    listener = null;
                }
            }
        }

        private void finish(WebSocket ws, final int code, final String reason) {
            detach(ws);
            if (done.compareAndSet(false, true)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onClose(code, reason);
                    }
                });
            }
        }
    }
}
