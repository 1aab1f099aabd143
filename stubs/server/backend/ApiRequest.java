// Local replacement of the app's backend API (for this project's host and tests), not the real service.
package backend;

import java.util.Map;

/** What a route gets: its path (without "/1/"), the form/query params and the signed-in session. */
public class ApiRequest {

    public final String path;
    public final Map<String, String> params;
    /** Null on routes that need no session (sign-in). */
    public final Store.Session session;
    public final Store.Account account;
    /** The Host header (host:port) the request came in with, for URLs that lead back to this server. */
    public final String host;

    ApiRequest(String path, Map<String, String> params, Store.Session session, String host) {
        this.path = path;
        this.params = params;
        this.session = session;
        this.account = session == null ? null : session.account;
        this.host = host;
    }

    /** The param's value, or null when it was not sent. */
    public String param(String name) {
        return params.get(name);
    }

    /** The param's value; a missing or empty one is an error answer (code 1). */
    public String required(String name) {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw new ApiError(1, "缺少参数 " + name);
        }
        return value;
    }

    /** A sent price in yuan ("0", "9.9"; absent or "" = free): at least zero, at most two decimals. */
    static double price(String text, String what) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        java.math.BigDecimal price;
        try {
            price = new java.math.BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(1, what + "价格不正确: " + text);
        }
        if (price.signum() < 0) {
            throw new ApiError(1, what + "价格不能为负");
        }
        if (price.stripTrailingZeros().scale() > 2) {
            throw new ApiError(1, what + "价格最多两位小数");
        }
        return price.doubleValue();
    }

    /** The shelf-state filter of a list: absent / "" / "0" = every state, else 1 (off) or 2 (on). */
    static int shelfFilter(String text) {
        if (text == null || text.trim().isEmpty() || text.trim().equals("0")) {
            return 0;
        }
        if (text.trim().equals("1") || text.trim().equals("2")) {
            return Integer.parseInt(text.trim());
        }
        throw new ApiError(1, "上架状态不正确: " + text);
    }

    /** A sent shelf state: 0 (not sent), 1 (off) or 2 (on). */
    static int shelfState(int state) {
        if (state != 0 && state != 1 && state != 2) {
            throw new ApiError(1, "上架状态不正确: " + state);
        }
        return state;
    }

    /** A sent title, trimmed: not empty ("请填写" + what), at most max characters. */
    static String title(String text, int max, String what) {
        String title = text == null ? "" : text.trim();
        if (title.isEmpty()) {
            throw new ApiError(1, "请填写" + what);
        }
        return atMost(title, max, what);
    }

    /** A sent text of at most max characters (code points); what names it in the error answer. */
    static String atMost(String text, int max, String what) {
        if (text.codePointCount(0, text.length()) > max) {
            throw new ApiError(1, what + "不能超过" + max + "个字");
        }
        return text;
    }

    /** The sent promotion switch (0 shared, 1 not) as kept: a free item (price 0) shares nothing. */
    static int disabled(int disabled, double price) {
        if (disabled != 0 && disabled != 1) {
            throw new ApiError(1, "分成设置不正确: " + disabled);
        }
        return price == 0 ? 1 : disabled;
    }

    /** A shop id sent inside a row (0 = none sent) must be the caller's own shop's. */
    void ownShop(int mediaId) {
        if (mediaId != 0 && mediaId != account.media.id) {
            throw new ApiError(1, "店铺不正确: " + mediaId);
        }
    }

    /** Sent JSON (Gson) as type; unparsable or null is an error answer with that message. */
    static <T> T parse(String text, Class<T> type, String error) {
        T value;
        try {
            value = new com.google.gson.Gson().fromJson(text, type);
        } catch (com.google.gson.JsonParseException e) {
            throw new ApiError(1, error);
        }
        if (value == null) {
            throw new ApiError(1, error);
        }
        return value;
    }
}
