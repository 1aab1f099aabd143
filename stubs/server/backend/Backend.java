// Local replacement of the app's backend API (for this project's host and tests), not the real service.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Function;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * HTTP server on 127.0.0.1 answering the app's API paths under /1/ in its envelope:
 * always HTTP 200, {"result":...} or {"error":{"code":n,"msg":"..."}}. Endpoints are routes
 * registered by path; Routes lists the files that register them. Paths outside the API (web pages,
 * downloads) are answered by plain handlers registered by path prefix.
 */
public class Backend extends LocalServer {

    public static final String PREFIX = "/1/";
    public static final String SESSION_HEADER = "x-mdi-sess";
    public static final int SESSION_EXPIRED = 5;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public final Store store;
    /** Sends a frame (JSON text) to a live room's members (room = live id); set by the live-chat server when it starts. */
    public volatile BiConsumer<String, String> liveRooms;
    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> openPaths = new HashSet<>();
    private final Map<String, Function<RecordedRequest, MockResponse>> plainPaths = new HashMap<>();

    /** Seeds from stubs/server/seed.json under the working directory. */
    public Backend() throws IOException {
        this(new File("stubs/server/seed.json"));
    }

    public Backend(File seed) throws IOException {
        store = new Store(seed);
        Routes.installAll(this);
    }

    /** The route registered at path (for endpoints that read another file's rows). */
    Route registered(String path) {
        return routes.get(path);
    }

    /** Registers the endpoint at path (relative to /1/, e.g. "dashboard/media/profile"); needs a session. */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** Registers an endpoint callers reach without a session (sign-in). */
    public void openRoute(String path, Route route) {
        routes.put(path, route);
        openPaths.add(path);
    }

    /** Serves the paths starting with prefix (e.g. "/page/") with handler's own answer, outside the API. */
    public void plain(String prefix, Function<RecordedRequest, MockResponse> handler) {
        plainPaths.put(prefix, handler);
    }

    @Override
    protected synchronized MockResponse answer(RecordedRequest request) {
        for (Map.Entry<String, Function<RecordedRequest, MockResponse>> plain : plainPaths.entrySet()) {
            if (request.getPath() != null && request.getPath().startsWith(plain.getKey())) {
                return plain.getValue().apply(request);
            }
        }
        JsonObject envelope = new JsonObject();
        try {
            envelope.add("result", GSON.toJsonTree(handle(request)));
        } catch (ApiError e) {
            JsonObject error = new JsonObject();
            error.addProperty("code", e.code);
            error.addProperty("msg", e.getMessage());
            envelope.add("error", error);
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject error = new JsonObject();
            error.addProperty("code", 500);
            error.addProperty("msg", "服务器内部错误: " + e);
            envelope.add("error", error);
        }
        return new MockResponse()
                .setResponseCode(200)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(GSON.toJson(envelope));
    }

    private Object handle(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String fullPath = url == null ? request.getPath() : url.encodedPath();
        Route route = fullPath.startsWith(PREFIX) ? routes.get(fullPath.substring(PREFIX.length())) : null;
        if (route == null) {
            throw new ApiError(404, "没有这个接口: " + request.getMethod() + " " + fullPath);
        }
        String path = fullPath.substring(PREFIX.length());
        Store.Session session = null;
        if (!openPaths.contains(path)) {
            session = store.session(request.getHeader(SESSION_HEADER));
            if (session == null) {
                throw new ApiError(SESSION_EXPIRED, "登录已过期，请重新登录");
            }
        }
        return route.handle(new ApiRequest(path, params(request, url), session, request.getHeader("Host")));
    }

    /** Query-string params, then form-body params (application/x-www-form-urlencoded, UTF-8). */
    private static Map<String, String> params(RecordedRequest request, HttpUrl url) {
        Map<String, String> params = new LinkedHashMap<>();
        if (url != null) {
            for (String name : url.queryParameterNames()) {
                params.put(name, url.queryParameter(name));
            }
        }
        String type = request.getHeader("Content-Type");
        if (type != null && type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
            for (String pair : request.getBody().clone().readUtf8().split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return params;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
