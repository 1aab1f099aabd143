// Local replacement of the app's backend API (for this project's host and tests), not the real service.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * The shops' courses (types 1 audio, 2 video, 3 article, 5 audio live, 6 video live) and navigation
 * channels, shared by CourseRoutes, ChannelRoutes and LiveRoutes (a live is a type 5/6 course, liveId =
 * course id). Seeded from seed.json "channels": {"<media id>": [{id, name, img, icon, style}]} and
 * "courses": {"<media id>": [course]}, a course being the CoursesBean fields with
 * "channels" as channel ids and "products" as [{type, id}].
 */
final class Catalog {

    static final int AUDIO = 1;
    static final int VIDEO = 2;
    static final int ARTICLE = 3;
    static final int AUDIO_LIVE = 5;
    static final int VIDEO_LIVE = 6;
    static final Set<Integer> TYPES = new HashSet<>(Arrays.asList(AUDIO, VIDEO, ARTICLE, AUDIO_LIVE, VIDEO_LIVE));
    static final int OFF = 1;
    static final int ON = 2;
    /** liveState: not started, live, suspended, ended. */
    static final int NOT_STARTED = 1;
    static final int LIVE = 2;
    static final int SUSPENDED = 4;
    static final int ENDED = 6;
    /** The CoursesBean fields kept as the app sent them (content is an object for 1/2, HTML for 3). */
    static final List<String> FREE_FIELDS = Arrays.asList("title", "intro", "detail", "img", "visitNum",
            "startAt", "endAt", "liveType", "freeDuration", "content", "freeContent", "audioIntro", "contentNum");

    static class Channel {
        int id;
        int mediaId;
        String name;
        String img;
        String icon;
        String style;
    }

    /** A product linked to a course: the type the app names it by and its resource id. */
    static class Product {
        int type;
        String id;
    }

    static class Course extends Store.Row {
        int type;
        int liveState;
        int buyNum;
        double price;
        String createdAt;
        /** FREE_FIELDS values. */
        JsonObject fields = new JsonObject();
        List<Integer> channelIds = new ArrayList<>();
        List<Product> products = new ArrayList<>();
        JsonObject promotion;

        String text(String field) {
            JsonElement e = fields.get(field);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        int number(String field) {
            JsonElement e = fields.get(field);
            return e == null || e.isJsonNull() ? 0 : e.getAsInt();
        }

        boolean isLive() {
            return type == AUDIO_LIVE || type == VIDEO_LIVE;
        }
    }

    final Backend backend;
    final Store store;
    final List<Channel> channels = new ArrayList<>();
    /** All shops' courses, newest first. */
    final List<Course> courses = new ArrayList<>();

    Catalog(Backend backend) {
        this.backend = backend;
        this.store = backend.store;
        loadChannels();
        loadCourses();
    }

    /** The caller's shop's course of that id, not removed. */
    Course course(ApiRequest req, String id) {
        return Store.find(req, id, courses, "课程");
    }

    /** The caller's shop's live (type 5/6 course) of that id. */
    Course live(ApiRequest req, String id) {
        Course c;
        try {
            c = course(req, id);
        } catch (ApiError e) {
            throw new ApiError(1, "直播不存在: " + id);
        }
        if (!c.isLive()) {
            throw new ApiError(1, "不是直播课程: " + id);
        }
        return c;
    }

    int nextCourseId() {
        return Store.nextId(courses);
    }

    /** The shop's channel of that id, or null. */
    Channel channel(int mediaId, int id) {
        for (Channel c : channels) {
            if (c.mediaId == mediaId && c.id == id) {
                return c;
            }
        }
        return null;
    }

    /** ChannelBean shape: id as a string. */
    static Map<String, Object> json(Channel c) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", String.valueOf(c.id));
        row.put("name", c.name);
        row.put("img", c.img);
        row.put("icon", c.icon);
        row.put("style", c.style);
        return row;
    }

    /**
     * CoursesBean shape (list row and detail alike): id a string, price a number in yuan, promotion
     * never null, channels as the shop's current ChannelBeans, products under "prducts" (the model's
     * key) and "products", each {type, resource:{id, type, title, img, price, buyNum, createdAt}}.
     */
    Map<String, Object> json(Course c, ApiRequest req) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", String.valueOf(c.id));
        row.put("type", c.type);
        for (Map.Entry<String, JsonElement> f : c.fields.entrySet()) {
            row.put(f.getKey(), f.getValue());
        }
        row.put("price", c.price);
        row.put("state", c.state);
        row.put("buyNum", c.buyNum);
        row.put("createdAt", c.createdAt);
        if (c.isLive()) {
            row.put("liveState", c.liveState);
        }
        List<Object> channelRows = new ArrayList<>();
        for (int id : c.channelIds) {
            Channel channel = channel(c.mediaId, id);
            if (channel != null) {
                channelRows.add(json(channel));
            }
        }
        row.put("channels", channelRows);
        row.put("promotion", c.promotion);
        Map<String, Object> media = new LinkedHashMap<>();
        media.put("id", c.mediaId);
        row.put("media", media);
        List<Object> products = products(c, req);
        row.put("prducts", products);
        row.put("products", products);
        return row;
    }

    /** The course's linked products that still exist, with their resource as it is now. */
    List<Object> products(Course c, ApiRequest req) {
        List<Object> list = new ArrayList<>();
        for (Product p : c.products) {
            Map<String, Object> resource = resource(req, p);
            if (resource != null) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("type", p.type);
                row.put("resource", resource);
                list.add(row);
            }
        }
        return list;
    }

    /**
     * The linked resource {id, type, title, img, price, buyNum, createdAt}, or null when it is gone:
     * a course of this catalog (the product picker names a video live 5), else a commodity (23) or a
     * bundle (21) as their own detail endpoints answer it.
     */
    Map<String, Object> resource(ApiRequest req, Product p) {
        JsonObject found = null;
        if (TYPES.contains(p.type)) {
            for (Course c : courses) {
                if (String.valueOf(c.id).equals(p.id) && c.mediaId == req.account.media.id && !c.removed) {
                    found = new JsonObject();
                    found.addProperty("title", c.text("title"));
                    found.addProperty("img", c.text("img"));
                    found.addProperty("price", c.price);
                    found.addProperty("buyNum", c.buyNum);
                    found.addProperty("createdAt", c.createdAt);
                }
            }
        } else if (p.type == CommodityRoutes.COMMODITY) {
            found = detail(req, "dashboard/commodity/commodity", "commodityId", p.id);
        } else if (p.type == 21) {
            found = detail(req, "dashboard/course/bundle", "bundleId", p.id);
        }
        if (found == null) {
            return null;
        }
        Map<String, Object> resource = new LinkedHashMap<>();
        resource.put("id", p.id);
        resource.put("type", p.type);
        for (String key : Arrays.asList("title", "img", "price", "buyNum", "createdAt")) {
            if (found.has(key)) {
                resource.put(key, found.get(key));
            }
        }
        return resource;
    }

    /** Another endpoint file's detail answer for id, in-process; null when absent or an error. */
    JsonObject detail(ApiRequest req, String path, String param, String id) {
        Route route = backend.registered(path);
        if (route == null) {
            return null;
        }
        Map<String, String> params = new LinkedHashMap<>();
        params.put(param, id);
        try {
            JsonElement answer = new Gson().toJsonTree(route.handle(new ApiRequest(path, params, req.session, req.host)));
            return answer.isJsonObject() ? answer.getAsJsonObject() : null;
        } catch (ApiError e) {
            return null;
        }
    }

    /** The app's date text (yyyy-MM-dd'T'HH:mm:ss.SSS'Z', UTC) as millis; an ApiError when it is not one. */
    static long parseDate(String text, String what) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        f.setLenient(false);
        try {
            return f.parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            throw new ApiError(1, what + "格式不正确: " + text);
        }
    }

    private void loadChannels() {
        channels.addAll(store.shopRows("channels", Channel[].class, (c, mediaId) -> c.mediaId = mediaId));
    }

    private void loadCourses() {
        JsonObject section = store.seed.getAsJsonObject("courses");
        if (section == null) {
            return;
        }
        Gson gson = new Gson();
        for (Map.Entry<String, JsonElement> shop : section.entrySet()) {
            for (JsonElement e : shop.getValue().getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                Course c = new Course();
                c.mediaId = Integer.parseInt(shop.getKey());
                c.id = o.get("id").getAsInt();
                c.type = o.get("type").getAsInt();
                if (!TYPES.contains(c.type)) {
                    throw new IllegalStateException("seed.json: course " + c.id + " has type " + c.type);
                }
                c.state = o.get("state").getAsInt();
                c.liveState = c.isLive() ? o.get("liveState").getAsInt() : 0;
                c.buyNum = o.has("buyNum") ? o.get("buyNum").getAsInt() : 0;
                c.price = o.has("price") ? o.get("price").getAsDouble() : 0.0;
                c.createdAt = o.get("createdAt").getAsString();
                for (String field : FREE_FIELDS) {
                    if (o.has(field)) {
                        c.fields.add(field, o.get(field));
                    }
                }
                if (o.has("channels")) {
                    for (JsonElement id : o.getAsJsonArray("channels")) {
                        if (channel(c.mediaId, id.getAsInt()) == null) {
                            throw new IllegalStateException("seed.json: course " + c.id + " names channel "
                                    + id + " of another shop or none");
                        }
                        c.channelIds.add(id.getAsInt());
                    }
                }
                if (o.has("products")) {
                    c.products.addAll(Arrays.asList(gson.fromJson(o.get("products"), Product[].class)));
                }
                c.promotion = o.has("promotion") ? o.getAsJsonObject("promotion") : disabledPromotion();
                courses.add(c);
            }
        }
        courses.sort(Comparator.comparing((Course c) -> c.createdAt).thenComparingInt(c -> c.id).reversed());
    }

    /** {"disabled":1}: not offered to promoters. */
    static JsonObject disabledPromotion() {
        JsonObject promotion = new JsonObject();
        promotion.addProperty("disabled", 1);
        return promotion;
    }
}
