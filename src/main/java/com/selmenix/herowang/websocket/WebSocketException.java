package com.selmenix.herowang.websocket;

/**
 * Thrown by WebSocketConnection.connect when the address is no ws/wss URL or a socket is already open.
 */
public class WebSocketException extends Exception {

    public WebSocketException(String message) {
        super(message);
    }

    public WebSocketException(String message, Throwable cause) {
        super(message, cause);
    }
}
