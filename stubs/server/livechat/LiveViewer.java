// Local replacement of the live-chat server (for this project's host and tests), not the real service.
package livechat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * A viewer's side of a live room for tests: connect under a viewer name (e.g. "u.42_Alice/app": id 42,
 * nick Alice), join a room, send packets to it (a chat line "s", or any JSON frame such as a gift
 * {"a":"g","p":"<giftId>"}, to which the server adds the sender as "f"), receive what the room sends.
 */
public class LiveViewer implements Closeable {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().readTimeout(0, TimeUnit.MILLISECONDS).build();

    private final BlockingDeque<String> frames = new LinkedBlockingDeque<>();
    private final CountDownLatch opened = new CountDownLatch(1);
    private volatile Throwable failure;
    private WebSocket socket;
    private JsonObject user;

    private LiveViewer() {
    }

    /** Connects to a room address (LiveChatServer.url) as username; IOException when refused. */
    public static LiveViewer connect(String roomUrl, String username) throws IOException, InterruptedException {
        LiveViewer viewer = new LiveViewer();
        String url = roomUrl.replaceFirst("^ws", "http") + "?username=" + username + "&password=viewer";
        viewer.socket = CLIENT.newWebSocket(new Request.Builder().url(url).build(), viewer.new Listener());
        if (!viewer.opened.await(5, TimeUnit.SECONDS) || viewer.failure != null) {
            viewer.close();
            throw new IOException("not connected: " + viewer.failure);
        }
        return viewer;
    }

    /** Sends the join packet and waits for its join_ack; frames received before it are kept. */
    public void join(String room) throws IOException, InterruptedException {
        send("{\"a\":\"join\",\"p\":{\"room\":\"" + room + "\"}}");
        long until = System.currentTimeMillis() + 5000;
        List<String> other = new ArrayList<>();
        try {
            for (String f = receive(until - System.currentTimeMillis()); f != null; f = receive(until - System.currentTimeMillis())) {
                JsonObject frame = new JsonParser().parse(f).getAsJsonObject();
                if ("join_ack".equals(frame.get("a").getAsString())) {
                    user = frame.getAsJsonObject("p").getAsJsonObject("user");
                    return;
                }
                other.add(f);
            }
            throw new IOException("no join_ack for room " + room);
        } finally {
            for (int i = other.size() - 1; i >= 0; i--) {
                frames.addFirst(other.get(i));
            }
        }
    }

    /** Sends a JSON frame as it is. */
    public void send(String frame) throws IOException {
        if (!socket.send(frame)) {
            throw new IOException("closed");
        }
    }

    /** Sends a public chat line {"a":"s","p":{"user":{id,nick,avatar},"text"}} as this viewer (after join). */
    public void say(String text) throws IOException {
        JsonObject p = new JsonObject();
        p.add("user", user);
        p.addProperty("text", text);
        JsonObject frame = new JsonObject();
        frame.addProperty("a", "s");
        frame.add("p", p);
        send(frame.toString());
    }

    /** The next frame sent to this viewer (JSON text), or null after timeoutMs. */
    public String receive(long timeoutMs) throws InterruptedException {
        return frames.poll(Math.max(timeoutMs, 0), TimeUnit.MILLISECONDS);
    }

    @Override
    public void close() {
        socket.close(1000, null);
    }

    private final class Listener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            opened.countDown();
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            frames.add(text);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            failure = t;
            opened.countDown();
        }
    }
}
