// Local replacement of the app's backend API (for this project's host and tests), not the real service.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.BiConsumer;

/** The in-memory data of the backend, seeded from a JSON settings file (stubs/server/seed.json). */
public class Store {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final long SESSION_LIFE_MS = 3650L * 24 * 3600 * 1000;

    /** The whole settings file, for routes that read their own section of it. */
    public final JsonObject seed;
    public final String bucket;
    public final List<Account> accounts;
    public final Map<String, Session> sessions = new HashMap<>();

    public Store(File seedFile) throws IOException {
        String text = new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8);
        Gson gson = new Gson();
        seed = gson.fromJson(text, JsonObject.class);
        bucket = seed.get("bucket").getAsString();
        accounts = gson.fromJson(seed.get("accounts"), new TypeToken<ArrayList<Account>>() { }.getType());
    }

    public Account account(String username) {
        for (Account a : accounts) {
            if (a.username.equals(username)) {
                return a;
            }
        }
        return null;
    }

    public Session newSession(Account account) {
        Session s = new Session();
        s.id = randomId();
        s.userSessionId = randomId();
        s.account = account;
        s.expire = System.currentTimeMillis() + SESSION_LIFE_MS;
        sessions.put(s.id, s);
        return s;
    }

    /** The live session of that id, or null (unknown, empty or expired). */
    public Session session(String id) {
        Session s = id == null ? null : sessions.get(id);
        if (s != null && s.expire < System.currentTimeMillis()) {
            sessions.remove(id);
            return null;
        }
        return s;
    }

    public static String randomId() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /**
     * The rows of a seed.json section {"<media id>": [row, ...]}, shop by shop (none when it is absent);
     * each goes to seeded with its shop's media id before it joins the list.
     */
    <T> List<T> shopRows(String name, Class<T[]> type, BiConsumer<T, Integer> seeded) {
        List<T> rows = new ArrayList<>();
        JsonObject section = seed.getAsJsonObject(name);
        if (section != null) {
            Gson gson = new Gson();
            for (Map.Entry<String, JsonElement> shop : section.entrySet()) {
                for (T row : gson.fromJson(shop.getValue(), type)) {
                    seeded.accept(row, Integer.parseInt(shop.getKey()));
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    /** The caller's shop's row of that id, not removed; else an error answer "<what>不存在: <id>". */
    static <T extends Row> T find(ApiRequest req, String id, List<T> rows, String what) {
        for (T row : rows) {
            if (String.valueOf(row.id).equals(id.trim()) && row.mediaId == req.account.media.id && !row.removed) {
                return row;
            }
        }
        throw new ApiError(1, what + "不存在: " + id);
    }

    /** The id for a new row: one above the highest of rows (removed ones too). */
    static int nextId(List<? extends Row> rows) {
        int max = 0;
        for (Row row : rows) {
            max = Math.max(max, row.id);
        }
        return max + 1;
    }

    /** The app's date format: UTC, millis, literal Z. */
    public static String date(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    /** A shop owner's account: sign-in name (a phone number), password, WeChat code, shop and feature switches. */
    public static class Account {
        public String username;
        public String password;
        /** The code WeChat's login hands the app for this owner (none: no WeChat sign-in). */
        public String wxCode;
        public Media media;
        /** 1 enabled, 0 shown disabled, 2 hidden. */
        public LinkedHashMap<String, Integer> features;
    }

    /** The shop (MediaUserBean shape). */
    public static class Media {
        public int id;
        public String name;
        public String img;
        public String validThru;
        public int grade;
    }

    /** A row of a shop's list with shelf endpoints (Routes.shelf): a course, column, community, commodity or banner. */
    static class Row {
        static final int OFF = 1;
        static final int ON = 2;

        int id;
        int mediaId;
        /** 1 off-shelf, 2 on-shelf. */
        int state;
        /** Kept in the list so a paging marker naming it stays valid. */
        boolean removed;
    }

    public static class Session {
        public String id;
        public String userSessionId;
        public Account account;
        public long expire;
    }
}
