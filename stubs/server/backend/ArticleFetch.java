// Local replacement of the app's backend API (for this project's host and tests), not the real service.
package backend;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Proxy;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Imports an article page for dashboard/course/fetch_article: {title, content (the body's HTML, scripts
 * and styles dropped)}. Only pages on this machine are fetched (a loopback or local-interface address,
 * the name resolved without DNS), never the outside network; redirects are not followed.
 */
final class ArticleFetch {

    private static final long MAX_BYTES = 2L * 1024 * 1024;
    private static final Pattern TITLE = Pattern.compile("(?is)<title[^>]*>(.*?)</title>");
    private static final Pattern H1 = Pattern.compile("(?is)<h1[^>]*>(.*?)</h1>");
    private static final Pattern BODY = Pattern.compile("(?is)<body[^>]*>(.*)</body>");
    private static final Pattern DROPPED = Pattern.compile("(?is)<(script|style|head)[^>]*>.*?</\\1>");

    private ArticleFetch() {
    }

    /** backendPort: this server's own port, which cannot be fetched while it answers this request. */
    static Map<String, Object> fetch(String text, int backendPort) {
        HttpUrl url = HttpUrl.parse(text);
        if (url == null || !url.scheme().equals("http")) {
            throw new ApiError(1, "文章链接不正确（只支持 http 链接）: " + text);
        }
        InetAddress address = localAddress(url.host());
        if (address == null) {
            throw new ApiError(1, "无法抓取外部网络的文章，只能导入本机上的页面: " + url.host());
        }
        if (url.port() == backendPort) {
            throw new ApiError(1, "不能从接口服务自身导入文章: " + text);
        }
        OkHttpClient client = new OkHttpClient.Builder().proxy(Proxy.NO_PROXY).followRedirects(false)
                .followSslRedirects(false).connectTimeout(5, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
        String html;
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new ApiError(1, "文章页面打不开: HTTP " + response.code());
            }
            if (body.contentType() != null && !body.contentType().subtype().contains("html")) {
                throw new ApiError(1, "链接不是网页: " + body.contentType());
            }
            if (body.contentLength() > MAX_BYTES) {
                throw new ApiError(1, "文章页面太大");
            }
            body.source().request(MAX_BYTES + 1);
            if (body.source().buffer().size() > MAX_BYTES) {
                throw new ApiError(1, "文章页面太大");
            }
            html = body.string();
        } catch (IOException e) {
            throw new ApiError(1, "文章页面打不开: " + e.getMessage());
        }
        Matcher body = BODY.matcher(html);
        String content = DROPPED.matcher(body.find() ? body.group(1) : html).replaceAll("").trim();
        String title = first(TITLE, html);
        if (title.isEmpty()) {
            title = first(H1, content);
        }
        if (content.isEmpty()) {
            throw new ApiError(1, "文章页面没有内容");
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("title", title);
        result.put("content", content);
        return result;
    }

    private static String first(Pattern pattern, String html) {
        Matcher m = pattern.matcher(html);
        return m.find() ? m.group(1).replaceAll("<[^>]*>", "").replaceAll("\\s+", " ").trim() : "";
    }

    /**
     * The host's address when it is on this machine, else null. IP literals and "localhost" need no
     * lookup; other names are looked up only when the JVM resolves from a hosts file
     * (-Djdk.net.hosts.file), which makes no DNS query.
     */
    private static InetAddress localAddress(String host) {
        boolean literal = host.matches("[0-9.]+") || host.contains(":");
        if (!literal && !host.equalsIgnoreCase("localhost") && System.getProperty("jdk.net.hosts.file") == null) {
            return null;
        }
        try {
            InetAddress address = InetAddress.getByName(host);
            if (address.isLoopbackAddress() || address.isAnyLocalAddress()
                    || NetworkInterface.getByInetAddress(address) != null) {
                return address;
            }
        } catch (UnknownHostException | SocketException e) {
            return null;
        }
        return null;
    }
}
