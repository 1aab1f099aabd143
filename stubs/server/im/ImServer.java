// Local replacement of the app's IM server (for this project's host and tests), not the real service.
package im;

import backend.Backend;
import backend.Store;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * TLS IM server on 127.0.0.1 (the app uses port 19001), certificate from stubs/server/im/im.jks. TLS
 * comes from the JVM's first provider (Conscrypt under Robolectric, whose own JDK TLS then fails).
 * Login body {"u":name,"p":password}: the shop "m.<mediaId>/android" needs a live backend session of
 * that shop as password; any other name (a buyer, e.g. "u.42_buyer/app") gets in with any password.
 * Answer {"err":0|1,"cThreshold":0}. A message goes to the user named in its "to" (the part before
 * "_" or "/"), with from/time/id set; a user not connected gets it at the next login. The sender gets an
 * ack with its sequence id and the message id. Bye reasons: 1 login no longer valid, 2 replaced by a
 * newer login of the same user.
 */
public class ImServer {

    public static final String KEYSTORE = "stubs/server/im/im.jks";
    public static final String TRUSTSTORE = "stubs/server/im/trust.jks";
    static final char[] STORE_PASSWORD = "changeit".toCharArray();

    private final Backend backend;
    private final Map<String, Conn> online = new HashMap<>();
    private final Map<String, List<ImFrame>> kept = new HashMap<>();
    private final AtomicLong ids = new AtomicLong();
    private ServerSocket server;

    public ImServer(Backend backend) {
        this.backend = backend;
    }

    /** Port 0 picks a free one (see port()). Paths are relative to the working directory (the project). */
    public void start(int port) throws IOException {
        try {
            KeyStore ks = KeyStore.getInstance("JKS");
            try (InputStream in = new FileInputStream(KEYSTORE)) {
                ks.load(in, STORE_PASSWORD);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, STORE_PASSWORD);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            server = tls.getServerSocketFactory().createServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        daemon(this::acceptLoop, "im-accept");
    }

    public int port() {
        return server.getLocalPort();
    }

    public void shutdown() throws IOException {
        server.close();
        synchronized (this) {
            for (Conn c : online.values()) {
                c.close();
            }
            online.clear();
        }
    }

    /** Whether the user (name with or without "/resource") is logged in now. */
    public synchronized boolean online(String username) {
        return online.containsKey(user(username));
    }

    /** Sends the logged-in user (name with or without "/resource") a bye with that reason and drops it. */
    public synchronized void disconnect(String username, int reason) {
        Conn c = online.remove(user(username));
        if (c != null) {
            c.bye(reason);
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                daemon(() -> serve(s), "im-conn");
            } catch (IOException e) {
                // closed by shutdown, or one failed accept
            }
        }
    }

    private void serve(Socket s) {
        Conn c = null;
        try {
            s.setSoTimeout(30000);
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            c = new Conn(s, new DataOutputStream(new BufferedOutputStream(s.getOutputStream())));
            ImFrame login = ImFrame.read(in);
            JsonObject req = login == null || login.type != ImFrame.LOGIN ? null
                    : new JsonParser().parse(login.bodyText()).getAsJsonObject();
            c.name = req != null && req.has("u") ? req.get("u").getAsString() : null;
            boolean ok = c.name != null && allowed(c.name, req.has("p") ? req.get("p").getAsString() : null);
            JsonObject answer = new JsonObject();
            answer.addProperty("err", ok ? 0 : 1);
            answer.addProperty("cThreshold", 0);
            if (!c.send(new ImFrame(ImFrame.LOGIN_ANSWER, null, answer.toString().getBytes(StandardCharsets.UTF_8))) || !ok) {
                return;
            }
            s.setSoTimeout(0);
            login(c);
            for (ImFrame f = ImFrame.read(in); f != null; f = ImFrame.read(in)) {
                if (f.type == ImFrame.PING) {
                    c.send(new ImFrame(ImFrame.PONG, null, null));
                } else if (f.type == ImFrame.MSG) {
                    route(c, f);
                }
            }
        } catch (IOException | RuntimeException e) {
            // connection dropped or spoke nonsense
        } finally {
            if (c != null) {
                logout(c);
                c.close();
            }
        }
    }

    private boolean allowed(String name, String password) {
        if (!name.startsWith("m.")) {
            return true;
        }
        String mediaId = user(name).substring(2);
        synchronized (backend) {
            Store.Session session = backend.store.session(password);
            return session != null && session.account.media != null
                    && String.valueOf(session.account.media.id).equals(mediaId);
        }
    }

    private synchronized void login(Conn c) {
        Conn old = online.put(user(c.name), c);
        if (old != null) {
            old.bye(2);
        }
        List<ImFrame> waiting = kept.remove(user(c.name));
        if (waiting != null) {
            for (ImFrame f : waiting) {
                deliver(user(c.name), f);
            }
        }
    }

    private synchronized void logout(Conn c) {
        if (c.name != null && online.get(user(c.name)) == c) {
            online.remove(user(c.name));
        }
    }

    private void route(Conn from, ImFrame f) {
        String to = f.text("to");
        String id = Long.toString(ids.incrementAndGet());
        JsonObject h = new JsonObject();
        h.addProperty("to", to);
        h.addProperty("from", from.name);
        h.addProperty("seq", f.text("seq"));
        h.addProperty("id", id);
        h.addProperty("time", System.currentTimeMillis());
        if (to != null) {
            synchronized (this) {
                deliver(user(to), new ImFrame(ImFrame.MSG, h, f.body));
            }
        }
        JsonObject ack = new JsonObject();
        ack.addProperty("seq", f.text("seq"));
        ack.addProperty("id", id);
        from.send(new ImFrame(ImFrame.ACK, ack, null));
    }

    /** Holding the lock: to the user's connection, or kept for its next login. */
    private void deliver(String user, ImFrame f) {
        Conn target = online.get(user);
        if (target == null || !target.send(f)) {
            kept.computeIfAbsent(user, k -> new ArrayList<>()).add(f);
        }
    }

    /** "u.42_buyer/app" and "u.42" are the same user "u.42"; "m.1/android" is "m.1". */
    static String user(String name) {
        int end = name.indexOf('/');
        String user = end < 0 ? name : name.substring(0, end);
        end = user.indexOf('_');
        return end < 0 ? user : user.substring(0, end);
    }

    static void daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    private static final class Conn {
        final Socket socket;
        final DataOutputStream out;
        String name;

        Conn(Socket socket, DataOutputStream out) {
            this.socket = socket;
            this.out = out;
        }

        synchronized boolean send(ImFrame f) {
            try {
                f.write(out);
                return true;
            } catch (IOException e) {
                close();
                return false;
            }
        }

        void bye(int reason) {
            JsonObject h = new JsonObject();
            h.addProperty("reason", reason);
            send(new ImFrame(ImFrame.BYE, h, null));
            close();
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }
}
