// Local replacement of the app's backend API (for this project's host and tests), not the real service.
package backend;

import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The *_url endpoints the app's web view asks for and the small HTML pages they lead to:
 * http://<host:port the request came in on>/page/<kind>/<id>?media=<shop id>
 * (the app inserts its own parameter after the "?", so the URL keeps a query).
 */
final class PageRoutes {

    private PageRoutes() {
    }

    static void install(final Backend backend) {
        backend.route("dashboard/media/shop_url", req -> url(backend, req, "shop", String.valueOf(req.account.media.id), null));
        backend.route("dashboard/course/course_url",
                req -> url(backend, req, "course", req.required("courseId"), req.required("type")));
        backend.route("dashboard/course/bundle_url", req -> url(backend, req, "bundle", req.required("bundleId"), null));
        backend.route("dashboard/community/community_url",
                req -> url(backend, req, "community", req.required("communityId"), null));
        backend.plain("/page/", request -> page(backend.store, request));
    }

    private static String url(Backend backend, ApiRequest req, String kind, String id, String type) {
        String host = req.host == null ? "127.0.0.1:" + backend.port() : req.host;
        HttpUrl.Builder url = HttpUrl.parse("http://" + host).newBuilder().addPathSegment("page").addPathSegment(kind)
                .addPathSegment(id).addQueryParameter("media", String.valueOf(req.account.media.id));
        if (type != null) {
            url.addQueryParameter("type", type);
        }
        return url.build().toString();
    }

    private static MockResponse page(Store store, RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        List<String> segments = url.pathSegments();
        Store.Account account = null;
        for (Store.Account a : store.accounts) {
            if (String.valueOf(a.media.id).equals(url.queryParameter("media"))) {
                account = a;
            }
        }
        String kind = segments.size() == 3 ? segments.get(1) : "";
        String id = segments.size() == 3 ? segments.get(2) : "";
        String title;
        String line;
        if (account == null) {
            title = null;
            line = null;
        } else if (kind.equals("shop")) {
            title = account.media.name;
            line = "店铺主页：" + account.media.name;
        } else if (kind.equals("course")) {
            title = "课程 " + id;
            line = account.media.name + " 的课程 " + id + "（类型 " + url.queryParameter("type") + "）";
        } else if (kind.equals("bundle")) {
            title = "专栏 " + id;
            line = account.media.name + " 的专栏 " + id;
        } else if (kind.equals("community")) {
            title = "社群 " + id;
            line = account.media.name + " 的社群 " + id;
        } else {
            title = null;
            line = null;
        }
        if (title == null) {
            return html(404, "页面不存在", "没有这个页面：" + request.getPath());
        }
        return html(200, title, line);
    }

    private static MockResponse html(int code, String title, String line) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                        + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + escape(title)
                        + "</title></head>\n<body><h1>" + escape(title) + "</h1>\n<p>" + escape(line)
                        + "</p></body></html>\n");
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
