package com.selmenix.herowang.websocket;

/**
 * Events of one WebSocketConnection, delivered on the main thread. Every method does nothing here;
 * callers override the ones they need.
 */
public class WebSocketConnectionHandler {

    /** The opening handshake succeeded; isConnected() is true from now on. */
    public void onOpen() {
    }

    /**
     * The socket is gone: code and reason of the close frame, or 1006 and the error's message when the
     * connection failed or broke. Called once per connect.
     */
    public void onClose(int code, String reason) {
    }

    /** A text frame, decoded as UTF-8. */
    public void onTextMessage(String payload) {
    }

    /** A text frame's raw UTF-8 bytes. Not called by this client: text frames arrive through onTextMessage. */
    public void onRawTextMessage(byte[] payload) {
    }

    /** A binary frame. */
    public void onBinaryMessage(byte[] payload) {
    }

    /** The answer to a sendPing() came back. */
    public void onPongMessage() {
    }
}
