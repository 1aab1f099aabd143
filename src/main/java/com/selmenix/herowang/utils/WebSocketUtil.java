/*
 * Wraps one shared WebSocketConnection behind a lazily created singleton and forwards its events
 * to a single, replaceable WSCHandler. connect opens the socket with a handler that logs each
 * event and passes it to whichever wscHandler is set when the event arrives. Each send swaps in
 * the caller's handler, so later events go to the most recent sender. Each send also increments id
 * and follows the message with a ping.
 */
package com.selmenix.herowang.utils;

import android.util.Log;

import com.selmenix.herowang.websocket.WebSocketConnection;
import com.selmenix.herowang.websocket.WebSocketConnectionHandler;
import com.selmenix.herowang.websocket.WebSocketException;

import java.util.Arrays;

public class WebSocketUtil {

    private String wsUri = "ws://203.0.113.10:8080/chat?username=YOUR_USERNAME&password=YOUR_PASSWORD";

    /**
     * Static, and replaced on every constructor call; because the constructor is public, creating
     * another instance also changes the connection used by the getInstance object.
     */
    private static WebSocketConnection wsc = null;
    private static WebSocketUtil instance = null;
    /**
     * Counts messages sent through sendMessage and sendBinaryMessage; it increases only after a
     * send made while connected.
     */
    public int id = 0;
    private long sendTimeMillis;
    private long runTimeMillis;
    /**
     * Set to true after each send and to false when a binary frame arrives.
     */
    private boolean isRun = true;

    public WebSocketUtil() {
        wsc = new WebSocketConnection();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public WebSocketConnection getWsc() {
        return wsc;
    }

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized WebSocketUtil getInstance() {
        if (instance == null) {
            instance = new WebSocketUtil();
        }
        return instance;
    }


    private WSCHandler wscHandler;
    public interface WSCHandler {
        void onOpen();
        void onClose(int code, String reason);
        void onTextMessage(String payload);
        void onBinaryMessage(byte[] payLoad);
    }
    /**
     * The handler is set before connecting, so the first onOpen already reaches it.
     */
    public void connect(String wsUri, WSCHandler handler) {
        setOnWebSocketHandler(handler);
        try {
            // A WebSocketException from connect is printed and reported to the handler via onClose.
            wsc.connect(wsUri, new WebSocketConnectionHandler() {
                @Override
                public void onOpen() {
                    super.onOpen();
                    boolean connected = wsc.isConnected();
                    Log.d("levin", " webSocketUtil onOpen 是否连接=" + connected);

                    if (wscHandler != null) {
                        wscHandler.onOpen();
                    }
                }

                @Override
                public void onClose(int code, String reason) {
                    super.onClose(code, reason);
                    if (wscHandler != null) {
                        wscHandler.onClose(code, reason);
                    }
                    Log.d("levin ", "webSocketUtil onClose code=" + code + " reason=" + reason);
                }

                @Override
                public void onTextMessage(String payload) {
                    super.onTextMessage(payload);
                    Log.d("levin", "onTextMessage payload = " + payload);
                    if (wscHandler != null) {
                        wscHandler.onTextMessage(payload);
                    }
                }

                @Override
                public void onRawTextMessage(byte[] payload) {
                    super.onRawTextMessage(payload);
                }

                // Binary frames are logged, clear isRun and are passed on to wscHandler.
                @Override
                public void onBinaryMessage(byte[] payload) {
                    super.onBinaryMessage(payload);
                    isRun = false;
                    String s = Arrays.toString(payload);
                    Log.d("levin", "onBinaryMessage payload = " + s);
                    if (wscHandler != null) {
                        wscHandler.onBinaryMessage(payload);
                    }
                }

                @Override
                public void onPongMessage() {
                    super.onPongMessage();
                    Log.d("levin", " webSocketUtil onPongMessage ping--------------->pong : ");
                }
            });
        } catch (WebSocketException e) {
            e.printStackTrace();
            if (wscHandler != null) {
                wscHandler.onClose(-1, e.getMessage());
            }
        }
    }

    /**
     * When not connected, the given handler receives onClose(-1, null) and nothing is sent; any
     * exception while sending is printed and not rethrown.
     */
    public void sendBinaryMessage(byte[] payload, WSCHandler handler) {
        try {
            if (wsc != null && wsc.isConnected()) {
                System.out.println("webSocketUtil id=" + id);
                setOnWebSocketHandler(handler);
                if (wsc != null) {
                    wsc.sendBinaryMessage(payload);
                }

                id++;
                wsc.sendPing();
                isRun = true;
                sendTimeMillis = System.currentTimeMillis();
            } else {
                handler.onClose(-1, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Follows the same flow as sendBinaryMessage, but sends a text frame.
     */
    public void sendMessage(String payload, WSCHandler handler) {
        try {
            if (wsc != null && wsc.isConnected()) {
                System.out.println("webSocketUtil id=" + id);
                setOnWebSocketHandler(handler);
                if (wsc != null) {
                    wsc.sendTextMessage(payload);
                }
                id++;
                wsc.sendPing();
                isRun = true;
                sendTimeMillis = System.currentTimeMillis();
            } else {
                handler.onClose(-1, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Does nothing when no connection object exists.
     */
    public void sendPing() {
        if (wsc != null) {
            wsc.sendPing();
        }
    }

    /**
     * Keeps only one handler; every event after this call goes to the new handler.
     */
    public void setOnWebSocketHandler(WSCHandler handler) {
        this.wscHandler = handler;
    }

}
