// Local replacement of the app's backend API (for this project's host and tests), not the real service.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The shop's banners (BanerBean): list in display order, detail, save,
 * enable/disable, remove, rearrange. Seeded from seed.json "banners": {"<media id>": [{id, title, img,
 * state, act, payload, priority}]}. The list is ordered by priority (1 first), then id; state 1 off /
 * 2 on; act as BannerActConvert names it; payload {id, title} for a course/bundle/community, {url}
 * for "link", none for "none".
 */
final class BannerRoutes {

    static final int OFF = 1;
    static final int ON = 2;
    /** The app refuses to create more (BannerListActivity.addBanner); so does this server. */
    static final int MAX = 20;
    /** The editor's title row takes at most 30 characters. */
    static final int TITLE_MAX = 30;
    static final List<String> ACTS = Arrays.asList("none", "audio", "video", "article", "alive", "vlive",
            "bundle", "community", "link");
    /** The course type each course act links to. */
    static final Map<String, Integer> COURSE_ACTS = new LinkedHashMap<>();

    static {
        COURSE_ACTS.put("audio", Catalog.AUDIO);
        COURSE_ACTS.put("video", Catalog.VIDEO);
        COURSE_ACTS.put("article", Catalog.ARTICLE);
        COURSE_ACTS.put("alive", Catalog.AUDIO_LIVE);
        COURSE_ACTS.put("vlive", Catalog.VIDEO_LIVE);
    }

    static class Payload {
        String id;
        String title;
        String url;
    }

    static class Banner extends Store.Row {
        String title;
        String img;
        String act;
        Payload payload;
        int priority;
    }

    /** What the app sends under "banner" (BanerBean as JSON). */
    static class Sent {
        String id;
        String title;
        String img;
        int state;
        String act;
        Payload payload;
    }

    /** One row of "banners" in a rearrange (RearrangeBean). */
    static class Order {
        String id;
        int priority;
    }

    private BannerRoutes() {
    }

    static void install(final Backend backend, final Catalog catalog) {
        final List<Banner> banners = load(backend.store);

        // BanerPresenter.postBanerList: marker ("" = from the first), limit (20); a bare array.
        backend.route("dashboard/banner/banners", req -> {
            List<Banner> ordered = ordered(req, banners);
            String marker = req.param("marker");
            int start = 0;
            if (marker != null && !marker.trim().isEmpty()) {
                start = -1;
                for (int i = 0; i < ordered.size(); i++) {
                    if (String.valueOf(ordered.get(i).id).equals(marker.trim())) {
                        start = i + 1;
                    }
                }
                if (start < 0) {
                    throw new ApiError(1, "翻页标记无效: " + marker);
                }
            }
            String limitText = req.param("limit");
            int limit = limitText == null || limitText.trim().isEmpty() ? MAX : Pages.limit(limitText, MAX);
            List<Object> list = new ArrayList<>();
            for (int i = start; i < ordered.size() && list.size() < limit; i++) {
                if (!ordered.get(i).removed) {
                    list.add(json(ordered.get(i)));
                }
            }
            return list;
        });
        // BanerCreatePresenter.postBannerDetail: bannerId.
        backend.route("dashboard/banner/banner", req -> json(find(req, req.required("bannerId"), banners)));
        // BanerCreatePresenter.postBannerSave: banner = Gson JSON of BanerBean; no/empty id creates.
        // The app's path ends in a space; OkHttp trims it, an untrimmed one arrives as %20.
        Route save = req -> String.valueOf(save(req, catalog, banners).id);
        backend.route("dashboard/banner/save", save);
        backend.route("dashboard/banner/save%20", save);
        Routes.shelf(backend, "dashboard/banner/enable", "dashboard/banner/disable", "dashboard/banner/remove",
                req -> find(req, req.required("bannerId"), banners));
        // BanerPresenter.postBannerRearrange: banners = JSON array [{id, priority}] (priority 1 first).
        backend.route("dashboard/banner/rearrange", req -> {
            Order[] orders = ApiRequest.parse(req.required("banners"), Order[].class, "排序信息格式不正确");
            Set<Banner> seen = new HashSet<>();
            List<Banner> moved = new ArrayList<>();
            for (Order order : orders) {
                if (order == null || order.id == null) {
                    throw new ApiError(1, "排序信息缺少id");
                }
                Banner banner = find(req, order.id, banners);
                if (!seen.add(banner)) {
                    throw new ApiError(1, "排序信息重复: " + order.id);
                }
                if (order.priority < 1) {
                    throw new ApiError(1, "排序值不正确: " + order.priority);
                }
                moved.add(banner);
            }
            for (int i = 0; i < orders.length; i++) {
                moved.get(i).priority = orders[i].priority;
            }
            return "排序已保存";
        });
    }

    private static Banner save(ApiRequest req, Catalog catalog, List<Banner> banners) {
        Sent sent = ApiRequest.parse(req.required("banner"), Sent.class, "Banner信息格式不正确");
        boolean create = sent.id == null || sent.id.trim().isEmpty();
        Banner banner = create ? null : find(req, sent.id, banners);
        String title = sent.title == null ? "" : sent.title.trim();
        if (title.isEmpty()) {
            throw new ApiError(1, "标题不能为空");
        }
        if (title.length() > TITLE_MAX) {
            throw new ApiError(1, "标题不能超过" + TITLE_MAX + "个字");
        }
        if (sent.img == null || sent.img.trim().isEmpty()) {
            throw new ApiError(1, "请上传Banner图片");
        }
        if (sent.act == null || !ACTS.contains(sent.act)) {
            throw new ApiError(1, "跳转类型不正确: " + sent.act);
        }
        int state = ApiRequest.shelfState(sent.state);
        Payload payload = payload(req, catalog, sent.act, sent.payload);
        if (create) {
            List<Banner> shop = shop(req, banners);
            if (shop.size() >= MAX) {
                throw new ApiError(1, "最多只能创建" + MAX + "个Banner");
            }
            banner = new Banner();
            int maxPriority = 0;
            for (Banner b : shop) {
                maxPriority = Math.max(maxPriority, b.priority);
            }
            banner.id = Store.nextId(banners);
            banner.mediaId = req.account.media.id;
            banner.priority = maxPriority + 1;
            banner.state = ON;
            banners.add(banner);
        }
        banner.title = title;
        banner.img = sent.img.trim();
        banner.act = sent.act;
        banner.payload = payload;
        if (state != 0) {
            banner.state = state;
        }
        return banner;
    }

    /** The payload kept for act: none for "none", {url} for "link", else the linked item's {id, title}. */
    private static Payload payload(ApiRequest req, Catalog catalog, String act, Payload sent) {
        if (act.equals("none")) {
            return null;
        }
        Payload payload = new Payload();
        if (act.equals("link")) {
            String url = sent == null || sent.url == null ? "" : sent.url.trim();
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                throw new ApiError(1, "请填写前缀包含http(s)://的链接");
            }
            payload.url = url;
            return payload;
        }
        if (sent == null || sent.id == null || sent.id.trim().isEmpty()) {
            throw new ApiError(1, "请选择关联内容");
        }
        payload.id = sent.id.trim();
        if (COURSE_ACTS.containsKey(act)) {
            Catalog.Course course = catalog.course(req, payload.id);
            if (course.type != COURSE_ACTS.get(act)) {
                throw new ApiError(1, "关联内容不是" + BannerRoutes.describe(act) + ": " + payload.id);
            }
            payload.title = course.text("title");
        } else if (act.equals("bundle")) {
            payload.title = title(req, catalog, "dashboard/course/bundle", "bundleId", payload.id, "专栏");
        } else {
            payload.title = title(req, catalog, "dashboard/community/community", "communityId", payload.id, "社群");
        }
        return payload;
    }

    /** The title another endpoint file's detail answer gives for id (in-process); an ApiError when there is none. */
    private static String title(ApiRequest req, Catalog catalog, String path, String param, String id, String what) {
        JsonObject answer = catalog.detail(req, path, param, id);
        if (answer == null || !answer.has("title")) {
            throw new ApiError(1, what + "不存在: " + id);
        }
        return answer.get("title").getAsString();
    }

    private static String describe(String act) {
        switch (act) {
            case "audio":
                return "音频课程";
            case "video":
                return "视频课程";
            case "article":
                return "图文课程";
            case "alive":
                return "语音课程";
            default:
                return "视频直播";
        }
    }

    /** The caller's shop's banners in display order, removed ones included (for the paging marker). */
    private static List<Banner> ordered(ApiRequest req, List<Banner> banners) {
        List<Banner> list = new ArrayList<>();
        for (Banner b : banners) {
            if (b.mediaId == req.account.media.id) {
                list.add(b);
            }
        }
        list.sort(Comparator.comparingInt((Banner b) -> b.priority).thenComparingInt(b -> b.id));
        return list;
    }

    /** The caller's shop's banners in display order, removed ones left out. */
    private static List<Banner> shop(ApiRequest req, List<Banner> banners) {
        List<Banner> list = new ArrayList<>();
        for (Banner b : ordered(req, banners)) {
            if (!b.removed) {
                list.add(b);
            }
        }
        return list;
    }

    /** The caller's shop's banner of that id, not removed. */
    private static Banner find(ApiRequest req, String id, List<Banner> banners) {
        return Store.find(req, id, banners, "Banner");
    }

    /** BanerBean shape: id as a string, payload absent for "none". */
    private static Map<String, Object> json(Banner b) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", String.valueOf(b.id));
        row.put("title", b.title);
        row.put("img", b.img);
        row.put("state", b.state);
        row.put("act", b.act);
        if (b.payload != null) {
            row.put("payload", b.payload);
        }
        row.put("priority", b.priority);
        return row;
    }

    private static List<Banner> load(Store store) {
        return store.shopRows("banners", Banner[].class, (b, mediaId) -> {
            b.mediaId = mediaId;
            if (!ACTS.contains(b.act)) {
                throw new IllegalStateException("seed.json: banner " + b.id + " has act " + b.act);
            }
            if (b.state != OFF && b.state != ON) {
                throw new IllegalStateException("seed.json: banner " + b.id + " has state " + b.state);
            }
        });
    }
}
