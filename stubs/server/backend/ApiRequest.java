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
}
