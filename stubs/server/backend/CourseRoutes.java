// Local replacement of the app's backend API (for this project's host and tests), not the real service.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop's courses (course_url is PageRoutes'): list, detail, save,
 * shelf on/off, remove, article import and linked products. Rows live in the shared Catalog.
 */
final class CourseRoutes {

    private CourseRoutes() {
    }

    static void install(final Backend backend, final Catalog catalog) {
        // NewSingleManageFragment, MyArticleActivity, EditAudio/EditVideo, ProductListFragment, EditBannerCreate:
        // type, marker, limit; UpSingleFragmentPresenter: state, marker, limit. Either may be absent (= all).
        backend.route("dashboard/course/courses", req -> {
            final int mediaId = req.account.media.id;
            final int type = filter(req.param("type"), "课程类型", 1, 2, 3, 4, 5, 6);
            final int state = filter(req.param("state"), "上架状态", Catalog.OFF, Catalog.ON);
            return Pages.page(req, catalog.courses,
                    c -> c.mediaId == mediaId && !c.removed && (type == 0 || c.type == type)
                            && (state == 0 || c.state == state),
                    c -> String.valueOf(c.id),
                    c -> catalog.json(c, req));
        });
        // The course editors (audio, video, article, live) and EditBannerCreateActivity: courseId.
        backend.route("dashboard/course/course", req -> catalog.json(catalog.course(req, req.required("courseId")), req));
        // course = Gson JSON of CoursesBean / VedioCreateBean; no or empty id creates. Answers the id.
        backend.route("dashboard/course/save", req -> {
            JsonObject sent = object(req.required("course"), "课程信息格式不正确");
            return String.valueOf(save(req, sent, catalog).id);
        });
        Routes.shelf(backend, "dashboard/course/enable", "dashboard/course/disable", "dashboard/course/remove",
                req -> catalog.course(req, req.required("courseId")));
        // MyArticleActivity (paste a link): url. Answers {title, content (HTML)}.
        backend.route("dashboard/course/fetch_article", req -> ArticleFetch.fetch(req.required("url").trim(), backend.port()));
        // ProductListActivity (LIVEADDPRO flow): courseId, products = Gson JSON of [ProductLinkBean]
        // [{"type":23,"resource":{"id":"501","type":23}}], the whole new list.
        backend.route("dashboard/course/link_product", req -> {
            Catalog.Course course = catalog.course(req, req.required("courseId"));
            JsonElement list;
            try {
                list = new JsonParser().parse(req.required("products"));
            } catch (JsonParseException e) {
                throw new ApiError(1, "商品列表格式不正确");
            }
            if (!list.isJsonArray()) {
                throw new ApiError(1, "商品列表格式不正确");
            }
            course.products = products(req, list.getAsJsonArray(), catalog);
            return "已关联" + course.products.size() + "个商品";
        });
    }

    private static Catalog.Course save(ApiRequest req, JsonObject sent, Catalog catalog) {
        String id = text(sent, "id");
        boolean create = id == null || id.trim().isEmpty();
        Catalog.Course c = create ? null : catalog.course(req, id);
        // The server owns type (set at creation), liveState, buyNum and createdAt.
        int type = create ? number(sent, "type") : c.type;
        if (!Catalog.TYPES.contains(type)) {
            throw new ApiError(1, "课程类型不正确: " + type);
        }
        String title = text(sent, "title");
        if (create ? title == null || title.trim().isEmpty() : title != null && title.trim().isEmpty()) {
            throw new ApiError(1, "请填写课程名称");
        }
        int state = ApiRequest.shelfState(number(sent, "state"));
        String priceText = text(sent, "price");
        double price = priceText != null || create ? ApiRequest.price(priceText, "课程") : c.price;
        JsonElement content = sent.get("content");
        if (type == Catalog.AUDIO || type == Catalog.VIDEO) {
            boolean hasUrl = content != null && content.isJsonObject() && text(content.getAsJsonObject(), "url") != null
                    && !text(content.getAsJsonObject(), "url").isEmpty();
            if (create ? !hasUrl : content != null && !content.isJsonNull() && !hasUrl) {
                throw new ApiError(1, type == Catalog.AUDIO ? "请上传音频" : "请上传视频");
            }
        } else if (type == Catalog.ARTICLE && content != null && !content.isJsonNull() && !isText(content)) {
            throw new ApiError(1, "图文内容格式不正确");
        }
        if (type == Catalog.ARTICLE && sent.has("freeContent") && !sent.get("freeContent").isJsonNull()
                && !isText(sent.get("freeContent"))) {
            throw new ApiError(1, "试看内容格式不正确");
        }
        String startAt = text(sent, "startAt");
        String endAt = text(sent, "endAt");
        if (type == Catalog.AUDIO_LIVE || type == Catalog.VIDEO_LIVE) {
            startAt = startAt != null ? startAt : create ? null : c.text("startAt");
            endAt = endAt != null ? endAt : create ? null : c.text("endAt");
            if (startAt == null || startAt.isEmpty() || endAt == null || endAt.isEmpty()) {
                throw new ApiError(1, "请设置直播开始和结束时间");
            }
            if (Catalog.parseDate(endAt, "结束时间") <= Catalog.parseDate(startAt, "开始时间")) {
                throw new ApiError(1, "结束时间必须晚于开始时间");
            }
        }
        if (number(sent, "visitNum") < 0) {
            throw new ApiError(1, "人数不正确");
        }
        List<Integer> channelIds = sent.has("channels") && !sent.get("channels").isJsonNull()
                ? channels(req, sent.get("channels"), catalog) : null;
        JsonElement promotion = sent.get("promotion");
        if (promotion != null && !promotion.isJsonNull() && !promotion.isJsonObject()) {
            throw new ApiError(1, "推广设置格式不正确");
        }
        JsonElement sentProducts = sent.get("prducts");
        if (sentProducts != null && !sentProducts.isJsonNull() && !sentProducts.isJsonArray()) {
            throw new ApiError(1, "商品列表格式不正确");
        }
        List<Catalog.Product> products = sentProducts != null && sentProducts.isJsonArray()
                ? products(req, sentProducts.getAsJsonArray(), catalog) : null;

        if (create) {
            c = new Catalog.Course();
            c.id = catalog.nextCourseId();
            c.mediaId = req.account.media.id;
            c.type = type;
            c.state = Catalog.ON;
            c.liveState = c.isLive() ? Catalog.NOT_STARTED : 0;
            c.createdAt = Store.date(System.currentTimeMillis());
            c.promotion = Catalog.disabledPromotion();
            catalog.courses.add(0, c);
        }
        for (String field : Catalog.FREE_FIELDS) {
            JsonElement value = sent.get(field);
            if (value != null && !value.isJsonNull()) {
                c.fields.add(field, field.equals("title") ? new JsonPrimitive(title.trim()) : value);
            }
        }
        c.price = price;
        if (state != 0) {
            c.state = state;
        }
        if (channelIds != null) {
            c.channelIds = channelIds;
        }
        if (promotion != null && promotion.isJsonObject()) {
            c.promotion = promotion.getAsJsonObject();
        }
        if (products != null) {
            c.products = products;
        }
        return c;
    }

    /** ChannelBean list → the shop's channel ids; an unknown channel is an error. */
    private static List<Integer> channels(ApiRequest req, JsonElement sent, Catalog catalog) {
        if (!sent.isJsonArray()) {
            throw new ApiError(1, "频道列表格式不正确");
        }
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : sent.getAsJsonArray()) {
            String id = e.isJsonObject() ? text(e.getAsJsonObject(), "id") : null;
            Catalog.Channel channel = null;
            if (id != null && id.trim().matches("\\d+")) {
                channel = catalog.channel(req.account.media.id, Integer.parseInt(id.trim()));
            }
            if (channel == null) {
                throw new ApiError(1, "频道不存在: " + id);
            }
            if (!ids.contains(channel.id)) {
                ids.add(channel.id);
            }
        }
        return ids;
    }

    /** [{type, resource:{id, type}}] → products, each an existing resource of the shop. */
    private static List<Catalog.Product> products(ApiRequest req, JsonArray sent, Catalog catalog) {
        List<Catalog.Product> products = new ArrayList<>();
        for (JsonElement e : sent) {
            JsonObject resource = e.isJsonObject() && e.getAsJsonObject().has("resource")
                    && e.getAsJsonObject().get("resource").isJsonObject()
                    ? e.getAsJsonObject().getAsJsonObject("resource") : null;
            String id = resource == null ? null : text(resource, "id");
            if (id == null || id.trim().isEmpty()) {
                throw new ApiError(1, "商品缺少 id");
            }
            Catalog.Product p = new Catalog.Product();
            p.type = number(e.getAsJsonObject(), "type") != 0 ? number(e.getAsJsonObject(), "type") : number(resource, "type");
            p.id = id.trim();
            if (catalog.resource(req, p) == null) {
                throw new ApiError(1, "商品不存在: 类型 " + p.type + " id " + p.id);
            }
            boolean duplicate = false;
            for (Catalog.Product other : products) {
                duplicate |= other.type == p.type && other.id.equals(p.id);
            }
            if (!duplicate) {
                products.add(p);
            }
        }
        return products;
    }

    /** "" / "0" / absent = no filter; else one of allowed. */
    private static int filter(String text, String what, int... allowed) {
        if (text == null || text.trim().isEmpty() || text.trim().equals("0")) {
            return 0;
        }
        for (int a : allowed) {
            if (text.trim().equals(String.valueOf(a))) {
                return a;
            }
        }
        throw new ApiError(1, what + "不正确: " + text);
    }

    private static JsonObject object(String text, String error) {
        try {
            JsonElement e = new JsonParser().parse(text);
            if (e.isJsonObject()) {
                return e.getAsJsonObject();
            }
        } catch (JsonParseException e) {
            // answered below
        }
        throw new ApiError(1, error);
    }

    private static boolean isText(JsonElement e) {
        return e.isJsonPrimitive() && e.getAsJsonPrimitive().isString();
    }

    /** A string or number field as text; null when absent or null. */
    private static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (!e.isJsonPrimitive()) {
            throw new ApiError(1, field + " 格式不正确");
        }
        return e.getAsString();
    }

    /** An int field (number or numeric text); 0 when absent. */
    private static int number(JsonObject o, String field) {
        String text = text(o, field);
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(1, field + " 不正确: " + text);
        }
    }
}
