/*
 * Stand-in for pim-java-sdk's PimClient (not served): one IM connection, written from this project's
 * callers. It speaks the framing of this project's IM server replacement (stubs/server/im):
 *   frame = int32 length of the rest | byte type | uint16 header length | JSON header (UTF-8) | body
 *   types: 1 login (body = makeLoginRequest()), 2 login answer (body for parseLoginResponse), 3 ping,
 *          4 pong, 5 bye (header reason), 7 message (header to/from/seq/id/time, body = content),
 *          8 ack (header seq/id).
 * connect() returns 0, the login answer's error code, or -1 when the server cannot be reached.
 * Disconnect reasons: 0 disconnect() was called, 1 the login is no longer valid (server), 2 the same
 * user logged in again elsewhere (server), 3 the connection was lost or a keep-alive ping got no answer.
 */
package com.github.sunnysuperman.pimsdk;

import com.github.sunnysuperman.pimsdk.packet.Message;
import com.github.sunnysuperman.pimsdk.packet.MessageAck;
import com.github.sunnysuperman.pimsdk.packet.PacketCodec;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class PimClient {

    private static final int LOGIN = 1, LOGIN_ANSWER = 2, PING = 3, BYE = 5, MSG = 7, ACK = 8;
    private static final int LOST = 3;
    private static final int MAX_FRAME = 16 * 1024 * 1024;
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final AtomicLong SEQUENCE = new AtomicLong();

    private final PimClientOptions options;
    private final Object writeLock = new Object();
    /** Sent, not yet acknowledged: sequence id to message, and to the time it was sent. */
    private final Map<String, Message> pending = new LinkedHashMap<String, Message>();
    private final Map<String, Long> sentAt = new LinkedHashMap<String, Long>();
    private final AtomicBoolean ended = new AtomicBoolean();
    private Socket socket;
    private DataInputStream in;
    private DataOutputStream out;
    private Thread reader;
    private ScheduledExecutorService timeoutCheck;
    private volatile boolean connected;
    private volatile int closeReason = LOST;
    private String sequencePrefix;

    public PimClient(PimClientOptions options) {
        this.options = options;
    }

    /** Opens the connection and logs in; on success a reader thread delivers packets to the options. */
    public synchronized int connect() {
        if (connected) {
            return 0;
        }
        int connectTimeout = options.connectTimeoutSeconds * 1000;
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(options.serverHost, options.serverPort), connectTimeout);
            if (options.ssl) {
                SSLSocketFactory factory = options.sslSocketFactory != null
                        ? options.sslSocketFactory : (SSLSocketFactory) SSLSocketFactory.getDefault();
                s = factory.createSocket(s, options.serverHost, options.serverPort, true);
                s.setSoTimeout(connectTimeout);
                ((SSLSocket) s).startHandshake();
            }
            s.setSoTimeout(connectTimeout);
            socket = s;
            in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
            write(LOGIN, new JsonObject(), options.makeLoginRequest());
            Frame answer = read(in);
            LoginResponse response = answer.type == LOGIN_ANSWER ? options.parseLoginResponse(answer.body) : null;
            int error = response == null ? -1 : response.errorCode;
            if (error != 0) {
                close(s);
                return error;
            }
            int readTimeout = options.keepAlivePolicyFactory == null ? 0 : options.keepAlivePolicyFactory.getReadTimeout();
            s.setSoTimeout(readTimeout);
        } catch (IOException e) {
            error("connect to " + options.serverHost + ":" + options.serverPort + " failed: " + e, null);
            close(s);
            return -1;
        }
        sequencePrefix = Long.toString(System.currentTimeMillis() / 1000);
        closeReason = LOST;
        ended.set(false);
        connected = true;
        if (options.sendTimeoutCheck) {
            timeoutCheck = Executors.newSingleThreadScheduledExecutor(r -> daemon(r, "pim-send-timeout"));
            timeoutCheck.scheduleWithFixedDelay(this::checkSendTimeouts, 250, 250, TimeUnit.MILLISECONDS);
        }
        reader = daemon(this::readLoop, "pim-reader");
        reader.start();
        return 0;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Closes the connection; onDisconnected follows with reason 0 (before this returns, normally). */
    public void disconnect() {
        if (!connected) {
            return;
        }
        closeReason = 0;
        close(socket);
        Thread r = reader;
        if (r != null && r != Thread.currentThread()) {
            try {
                r.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Gives the message a sequence id (also when not connected, so callers can store it), then sends
     * it to its "to" address. The server answers with a MessageAck carrying that id. False when not
     * connected or the write failed (the connection is then dropped and the message reported pending).
     */
    public boolean send(Message message) {
        String sequenceID = sequencePrefix + "-" + SEQUENCE.incrementAndGet();
        PacketCodec.stamp(message, options.getUsername(), sequenceID);
        synchronized (pending) {
            if (!connected) {
                return false;
            }
            pending.put(sequenceID, message);
            sentAt.put(sequenceID, System.currentTimeMillis());
        }
        try {
            write(MSG, PacketCodec.header(message), PacketCodec.body(message));
            return true;
        } catch (IOException e) {
            error("send failed", e);
            close(socket);
            return false;
        }
    }

    private void readLoop() {
        boolean pinged = false;
        try {
            while (true) {
                Frame f;
                try {
                    f = read(in);
                } catch (SocketTimeoutException idle) {
                    if (pinged) {
                        break;
                    }
                    write(PING, new JsonObject(), null);
                    pinged = true;
                    continue;
                }
                pinged = false;
                if (f.type == MSG) {
                    deliver(PacketCodec.message(f.header, f.body));
                } else if (f.type == ACK) {
                    MessageAck ack = PacketCodec.ack(f.header);
                    synchronized (pending) {
                        pending.remove(ack.getSequenceID());
                        sentAt.remove(ack.getSequenceID());
                    }
                    deliver(ack);
                } else if (f.type == BYE) {
                    closeReason = f.header.has("reason") ? f.header.get("reason").getAsInt() : LOST;
                    break;
                }
            }
        } catch (IOException | RuntimeException e) {
            if (closeReason != 0) {
                info("connection lost: " + e);
            }
        } finally {
            end();
        }
    }

    private void deliver(Packet packet) {
        try {
            options.onPacket(packet);
        } catch (Throwable t) {
            error("onPacket failed", t);
        }
    }

    private void checkSendTimeouts() {
        List<Message> late = new ArrayList<Message>();
        long limit = System.currentTimeMillis() - options.sendTimeoutSeconds * 1000L;
        synchronized (pending) {
            for (Iterator<Map.Entry<String, Long>> it = sentAt.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, Long> e = it.next();
                if (e.getValue() <= limit) {
                    late.add(pending.remove(e.getKey()));
                    it.remove();
                }
            }
        }
        if (!late.isEmpty()) {
            try {
                options.onSendMessageTimeout(late);
            } catch (Throwable t) {
                error("onSendMessageTimeout failed", t);
            }
        }
    }

    private void end() {
        if (!ended.compareAndSet(false, true)) {
            return;
        }
        connected = false;
        close(socket);
        if (timeoutCheck != null) {
            timeoutCheck.shutdownNow();
        }
        List<Message> left;
        synchronized (pending) {
            left = new ArrayList<Message>(pending.values());
            pending.clear();
            sentAt.clear();
        }
        try {
            options.onDisconnected(new DisconnectInfo(closeReason, left));
        } catch (Throwable t) {
            error("onDisconnected failed", t);
        }
    }

    private void write(int type, JsonObject header, byte[] body) throws IOException {
        byte[] h = header.toString().getBytes(UTF8);
        byte[] b = body == null ? new byte[0] : body;
        synchronized (writeLock) {
            out.writeInt(3 + h.length + b.length);
            out.writeByte(type);
            out.writeShort(h.length);
            out.write(h);
            out.write(b);
            out.flush();
        }
    }

    /** A timeout before a frame's first byte is thrown as is (idle); inside a frame it is a broken link. */
    private static Frame read(DataInputStream in) throws IOException {
        int first = in.read();
        if (first < 0) {
            throw new EOFException("closed by server");
        }
        try {
            int length = first << 24 | in.readUnsignedByte() << 16 | in.readUnsignedByte() << 8 | in.readUnsignedByte();
            if (length < 3 || length > MAX_FRAME) {
                throw new IOException("bad frame length " + length);
            }
            Frame f = new Frame();
            f.type = in.readUnsignedByte();
            byte[] h = new byte[in.readUnsignedShort()];
            if (h.length > length - 3) {
                throw new IOException("bad header length " + h.length);
            }
            in.readFully(h);
            f.body = new byte[length - 3 - h.length];
            in.readFully(f.body);
            f.header = h.length == 0 ? new JsonObject() : new JsonParser().parse(new String(h, UTF8)).getAsJsonObject();
            return f;
        } catch (SocketTimeoutException e) {
            throw new IOException("frame stalled", e);
        }
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    private static void close(Socket s) {
        try {
            if (s != null) {
                s.close();
            }
        } catch (IOException ignored) {
            // already closed
        }
    }

    private void info(String msg) {
        if (options.logger != null && options.logger.isInfoEnabled()) {
            options.logger.info(msg);
        }
    }

    private void error(String msg, Throwable t) {
        if (options.logger != null) {
            options.logger.error(msg, t);
        }
    }

    private static class Frame {
        int type;
        JsonObject header;
        byte[] body;
    }
}
