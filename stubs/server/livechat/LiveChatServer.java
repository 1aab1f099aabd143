// Local replacement of the live-chat server (for this project's host and tests), not the real service.
package livechat;

import backend.Backend;
import backend.LocalServer;
import backend.Store;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * WebSocket server on 127.0.0.1 for the live rooms (libraries.md §3.4). Address of a room:
 * ws://127.0.0.1:&lt;port&gt;/live/&lt;liveId&gt; (url(liveId)); the app appends
 * ?username=m.&lt;mediaId&gt;/app&amp;password=&lt;session id&gt;. The shop ("m.&lt;mediaId&gt;") needs a live
 * backend session of that shop as password; any other name (a viewer, e.g. "u.42_Alice/app": id 42,
 * nick Alice) gets in with any password; a refused one gets HTTP 403 instead of the upgrade.
 * A member is in the room of its URL path until it sends {"a":"join","p":{"room":"&lt;liveId&gt;"}}, which
 * moves it there: it gets {"a":"join_ack","p":{"room","user":{id,nick,avatar}}} and the room's others
 * {"a":"joined","f":user,"p":user}. Every other JSON frame (s, say, r, g, mute, suspend, resume, quit...)
 * goes as it is to the room's other members, with "f" set to the sender when it has none; "quit" also
 * takes the sender out of its room. A frame that is no JSON object with "a", or comes from outside any
 * room, gets {"a":"error","p":{"code":400,"msg"}} back.
 */
public class LiveChatServer extends LocalServer {

    public static final String PATH = "/live/";
    static final int BAD_FRAME = 400;

    private final Backend backend;
    private final Map<String, List<Member>> rooms = new HashMap<>();

    public LiveChatServer(Backend backend) {
        this.backend = backend;
    }

    /** Port 0 picks a free one (see port()). Once started, the shop's chat lines (backend send_vmsg) reach the rooms. */
    @Override
    public void start(int port) throws IOException {
        super.start(port);
        backend.liveRooms = this::broadcast;
    }

    /** The address of a live room, for the backend's live-detail "websockets". */
    public String url(int liveId) {
        return "ws://127.0.0.1:" + port() + PATH + liveId;
    }

    /** Sends frame (JSON text) to every member of the room, e.g. a chat line the backend took in. */
    public void broadcast(String room, String frame) {
        for (Member m : members(room)) {
            m.socket.send(frame);
        }
    }

    /** The user names (as connected, e.g. "m.1/app") of the room's members, in joining order. */
    public synchronized List<String> usernames(String room) {
        List<String> names = new ArrayList<>();
        for (Member m : members(room)) {
            names.add(m.username);
        }
        return names;
    }

    @Override
    protected MockResponse answer(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String username = url == null ? null : url.queryParameter("username");
        JsonObject user = username == null ? null : identity(username, url.queryParameter("password"));
        if (user == null) {
            return new MockResponse().setResponseCode(403).setBody("refused");
        }
        String path = url.encodedPath();
        String room = path.startsWith(PATH) && path.length() > PATH.length() ? path.substring(PATH.length()) : null;
        return new MockResponse().withWebSocketUpgrade(new Member(username, user, room));
    }

    /** {id,nick,avatar} of an allowed user, or null when refused. */
    private JsonObject identity(String username, String password) {
        String name = username.indexOf('/') < 0 ? username : username.substring(0, username.indexOf('/'));
        JsonObject user = new JsonObject();
        if (name.startsWith("m.")) {
            synchronized (backend) {
                Store.Session session = backend.store.session(password);
                if (session == null || session.account.media == null
                        || !String.valueOf(session.account.media.id).equals(name.substring(2))) {
                    return null;
                }
                user.addProperty("id", String.valueOf(session.account.media.id));
                user.addProperty("nick", session.account.media.name);
                user.addProperty("avatar", session.account.media.img);
            }
            return user;
        }
        int dot = name.indexOf('.');
        int underscore = name.indexOf('_');
        user.addProperty("id", name.substring(dot + 1, underscore > dot ? underscore : name.length()));
        user.addProperty("nick", underscore < 0 ? name : name.substring(underscore + 1));
        user.addProperty("avatar", "");
        return user;
    }

    private synchronized List<Member> members(String room) {
        List<Member> list = room == null ? null : rooms.get(room);
        return list == null ? new ArrayList<Member>() : new ArrayList<>(list);
    }

    private synchronized void enter(Member m, String room) {
        leave(m);
        m.room = room;
        rooms.computeIfAbsent(room, k -> new ArrayList<>()).add(m);
    }

    private synchronized void leave(Member m) {
        List<Member> list = m.room == null ? null : rooms.get(m.room);
        if (list != null) {
            list.remove(m);
            if (list.isEmpty()) {
                rooms.remove(m.room);
            }
        }
        m.room = null;
    }

    private void relay(Member from, String room, String frame) {
        for (Member m : members(room)) {
            if (m != from) {
                m.socket.send(frame);
            }
        }
    }

    private static String error(String msg) {
        JsonObject p = new JsonObject();
        p.addProperty("code", BAD_FRAME);
        p.addProperty("msg", msg);
        JsonObject frame = new JsonObject();
        frame.addProperty("a", "error");
        frame.add("p", p);
        return frame.toString();
    }

    /** One connection: its user, its room, the frames it sends. */
    private final class Member extends WebSocketListener {
        final String username;
        final JsonObject user;
        final String pathRoom;
        WebSocket socket;
        String room;

        Member(String username, JsonObject user, String pathRoom) {
            this.username = username;
            this.user = user;
            this.pathRoom = pathRoom;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            socket = webSocket;
            if (pathRoom != null) {
                enter(this, pathRoom);
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            JsonObject frame;
            try {
                JsonElement e = new JsonParser().parse(text);
                frame = e.isJsonObject() && e.getAsJsonObject().has("a") ? e.getAsJsonObject() : null;
            } catch (RuntimeException e) {
                frame = null;
            }
            if (frame == null) {
                webSocket.send(error("not a packet: " + text));
                return;
            }
            String action = frame.get("a").getAsString();
            if ("join".equals(action)) {
                join(frame);
                return;
            }
            String current;
            synchronized (LiveChatServer.this) {
                current = room;
            }
            if (current == null) {
                webSocket.send(error("join a room first"));
                return;
            }
            if (!frame.has("f")) {
                frame.add("f", user);
            }
            relay(this, current, frame.toString());
            if ("quit".equals(action)) {
                leave(this);
            }
        }

        private void join(JsonObject frame) {
            JsonElement p = frame.get("p");
            JsonElement target = p != null && p.isJsonObject() ? p.getAsJsonObject().get("room") : null;
            if (target == null || !target.isJsonPrimitive()) {
                socket.send(error("join without room"));
                return;
            }
            String room = target.getAsString();
            enter(this, room);
            JsonObject ackBody = new JsonObject();
            ackBody.addProperty("room", room);
            ackBody.add("user", user);
            JsonObject ack = new JsonObject();
            ack.addProperty("a", "join_ack");
            ack.add("p", ackBody);
            socket.send(ack.toString());
            JsonObject joined = new JsonObject();
            joined.addProperty("a", "joined");
            joined.add("f", user);
            joined.add("p", user);
            relay(this, room, joined.toString());
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            leave(this);
            webSocket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            leave(this);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            leave(this);
        }
    }
}
