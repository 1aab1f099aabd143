// Local replacement of the app's IM server (for this project's host and tests), not the real service.
package im;

import com.google.gson.JsonObject;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * A buyer's side of the IM server for tests: log in under a buyer name (e.g. "u.42_buyer/app", so the
 * app reads buyer id 42), send JSON content to the shop ("m.<mediaId>"), receive what is sent to it.
 * Trusts the server through stubs/server/im/trust.jks.
 */
public class ImBuyer implements Closeable {

    private final Socket socket;
    private final DataOutputStream out;
    private final BlockingQueue<ImFrame> messages = new LinkedBlockingQueue<>();
    private final BlockingQueue<ImFrame> acks = new LinkedBlockingQueue<>();
    private final AtomicLong sequence = new AtomicLong();

    private ImBuyer(Socket socket) throws IOException {
        this.socket = socket;
        this.out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
    }

    /** Connects to 127.0.0.1:port and logs in; IOException when refused. */
    public static ImBuyer connect(int port, String username) throws IOException {
        Socket s;
        try {
            KeyStore trust = KeyStore.getInstance("JKS");
            try (InputStream in = new FileInputStream(ImServer.TRUSTSTORE)) {
                trust.load(in, ImServer.STORE_PASSWORD);
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trust);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(null, tmf.getTrustManagers(), null);
            s = tls.getSocketFactory().createSocket("127.0.0.1", port);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        ImBuyer buyer = new ImBuyer(s);
        JsonObject login = new JsonObject();
        login.addProperty("u", username);
        login.addProperty("p", "buyer");
        buyer.write(new ImFrame(ImFrame.LOGIN, null, login.toString().getBytes(StandardCharsets.UTF_8)));
        DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
        ImFrame answer = ImFrame.read(in);
        if (answer == null || !answer.bodyText().contains("\"err\":0")) {
            buyer.close();
            throw new IOException("login refused: " + (answer == null ? "closed" : answer.bodyText()));
        }
        ImServer.daemon(() -> buyer.readLoop(in), "im-buyer");
        return buyer;
    }

    /** Sends content (UTF-8 JSON text) to "to" and waits for the server's ack; gives the message id. */
    public String send(String to, String content) throws IOException, InterruptedException {
        String seq = "b-" + sequence.incrementAndGet();
        JsonObject h = new JsonObject();
        h.addProperty("to", to);
        h.addProperty("seq", seq);
        write(new ImFrame(ImFrame.MSG, h, content.getBytes(StandardCharsets.UTF_8)));
        for (ImFrame ack = acks.poll(5, TimeUnit.SECONDS); ack != null; ack = acks.poll(5, TimeUnit.SECONDS)) {
            if (seq.equals(ack.text("seq"))) {
                return ack.text("id");
            }
        }
        throw new IOException("no ack for " + seq);
    }

    /** The next message sent to this buyer, or null after timeoutMs. */
    public Received receive(long timeoutMs) throws InterruptedException {
        ImFrame f = messages.poll(timeoutMs, TimeUnit.MILLISECONDS);
        return f == null ? null : new Received(f);
    }

    @Override
    public void close() {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    private synchronized void write(ImFrame f) throws IOException {
        f.write(out);
    }

    private void readLoop(DataInputStream in) {
        try {
            for (ImFrame f = ImFrame.read(in); f != null && f.type != ImFrame.BYE; f = ImFrame.read(in)) {
                (f.type == ImFrame.ACK ? acks : messages).add(f);
            }
        } catch (IOException | RuntimeException e) {
            // closed
        }
    }

    /** A message as delivered: sender and addressee names, ids, server time (epoch ms), content text. */
    public static class Received {
        public final String from;
        public final String to;
        public final String msgID;
        public final String sequenceID;
        public final long time;
        public final String content;

        Received(ImFrame f) {
            from = f.text("from");
            to = f.text("to");
            msgID = f.text("id");
            sequenceID = f.text("seq");
            time = f.header.has("time") ? f.header.get("time").getAsLong() : 0;
            content = f.bodyText();
        }
    }
}
