// Local replacement of the app's backend API (for this project's host and tests), not the real service.
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The shop's columns (专栏, bundles; bundle_url is PageRoutes'): list, detail,
 * save, the linked courses, shelf on/off and remove. Seeded from seed.json "bundles": {"<media id>":
 * [{id, title, intro, detail, img, price, state, visitNum, buyNum, totalCoursesNum, promotion:{disabled},
 * channels: [channel id], courses: [{id (course id), free}], createdAt}]}. Price in yuan, 0 = free; state
 * 1 off-shelf / 2 on-shelf; a linked course is a course of the same shop (Catalog), kept in the order
 * saved, with free 1 = try-look (the app shows it as such) and 0 = only for buyers of the column.
 */
final class BundleRoutes {

    static final int OFF = 1;
    static final int ON = 2;
    /** The app's form caps: name 30 characters, intro 40. */
    static final int TITLE_MAX = 30;
    static final int INTRO_MAX = 40;

    static class Promotion {
        int disabled;
    }

    /** A course in the column: its id and the try-look flag (1 try-look, 0 not). */
    static class Link {
        int id;
        int free;
    }

    static class Bundle extends Store.Row {
        String title;
        String intro;
        String detail;
        String img;
        double price;
        int visitNum;
        int buyNum;
        int totalCoursesNum;
        Promotion promotion;
        List<Integer> channels;
        List<Link> courses;
        String createdAt;
    }

    /** What the app sends under "bundle" (its CourseBundleBean as JSON); the fields read here. */
    static class Sent {
        String id;
        String title;
        String intro;
        String detail;
        String img;
        String price;
        int state;
        int visitNum;
        int totalCoursesNum;
        Promotion promotion;
        List<SentChannel> channels;
        Media mediaBean;
    }

    static class SentChannel {
        String id;
    }

    static class Media {
        int id;
    }

    private BundleRoutes() {
    }

    static void install(final Backend backend, final Catalog catalog) {
        final List<Bundle> bundles = load(backend.store, catalog);
        // Nesting depth of the detail route: Catalog.resource asks it for a bundle linked to a course as
        // a product, while a detail may be listing that course; the nested answer leaves the courses out.
        final int[] depth = {0};

        // ManagerSpeProPresenter: marker, limit; UpSingleFragmentPresenter adds state (1/2; ""/0 = all).
        backend.route("dashboard/course/bundles", req -> {
            final int mediaId = req.account.media.id;
            final int state = ApiRequest.shelfFilter(req.param("state"));
            return Pages.page(req, bundles,
                    b -> b.mediaId == mediaId && !b.removed && (state == 0 || b.state == state),
                    b -> String.valueOf(b.id),
                    b -> json(b, req, catalog, false));
        });
        // EditSpeProPresenter / UpSingleFragmentPresenter: bundleId.
        backend.route("dashboard/course/bundle", req -> {
            Bundle b = find(req, req.required("bundleId"), bundles);
            depth[0]++;
            try {
                return json(b, req, catalog, depth[0] == 1);
            } finally {
                depth[0]--;
            }
        });
        // EditSpeProPresenter.postSaveCourseSBundle: bundle = Gson JSON of CourseBundleBean; no/empty id
        // creates. Answers the saved column (CourseBundleBean shape; the create flow reads its id).
        backend.route("dashboard/course/save_bundle", req -> {
            Sent sent = ApiRequest.parse(req.required("bundle"), Sent.class, "专栏信息格式不正确");
            Bundle b = save(req, sent, bundles, catalog);
            Map<String, Object> row = json(b, req, catalog, false);
            Map<String, Object> media = new LinkedHashMap<>();
            media.put("id", b.mediaId);
            row.put("mediaBean", media);
            return row;
        });
        // EditSpeProPresenter.postDdCourseSBCourses: bundleId, courseIds = "<course id>/<free>,..." in the
        // column's order ("" = none); the whole new list.
        backend.route("dashboard/course/save_bundle_courses", req -> {
            Bundle b = find(req, req.required("bundleId"), bundles);
            String ids = req.param("courseIds");
            if (ids == null) {
                throw new ApiError(1, "缺少参数 courseIds");
            }
            b.courses = links(req, ids, catalog);
            return "已关联" + b.courses.size() + "个课程";
        });
        // ManagerSpeProPresenter: bundleId; remove also EditSpeProPresenter.
        Routes.shelf(backend, "dashboard/course/enable_bundle", "dashboard/course/disable_bundle",
                "dashboard/course/remove_bundle", req -> find(req, req.required("bundleId"), bundles));
    }

    private static Bundle save(ApiRequest req, Sent sent, List<Bundle> bundles, Catalog catalog) {
        boolean create = sent.id == null || sent.id.trim().isEmpty();
        Bundle b = create ? new Bundle() : find(req, sent.id, bundles);
        req.ownShop(sent.mediaBean == null ? 0 : sent.mediaBean.id);
        String title = ApiRequest.title(sent.title, TITLE_MAX, "专栏名称");
        String intro = ApiRequest.atMost(sent.intro == null ? "" : sent.intro, INTRO_MAX, "专栏简介");
        double price = ApiRequest.price(sent.price, "专栏");
        int state = ApiRequest.shelfState(sent.state);
        if (sent.totalCoursesNum < 0) {
            throw new ApiError(1, "计划更新期数不正确: " + sent.totalCoursesNum);
        }
        if (sent.visitNum < 0) {
            throw new ApiError(1, "人数不正确: " + sent.visitNum);
        }
        int disabled = ApiRequest.disabled(sent.promotion == null ? 1 : sent.promotion.disabled, price);
        // The form always sends its whole channel list; none (absent or empty) clears it.
        List<Integer> channels = new ArrayList<>();
        if (sent.channels != null) {
            for (SentChannel sc : sent.channels) {
                String id = sc == null || sc.id == null ? "" : sc.id.trim();
                Catalog.Channel channel = id.matches("\\d+")
                        ? catalog.channel(req.account.media.id, Integer.parseInt(id)) : null;
                if (channel == null) {
                    throw new ApiError(1, "频道不存在: " + id);
                }
                if (!channels.contains(channel.id)) {
                    channels.add(channel.id);
                }
            }
        }
        if (create) {
            b.id = Store.nextId(bundles);
            b.mediaId = req.account.media.id;
            b.createdAt = Store.date(System.currentTimeMillis());
            b.state = ON;
            b.courses = new ArrayList<>();
            bundles.add(0, b);
        }
        if (state != 0) {
            b.state = state;
        }
        b.title = title;
        b.intro = intro;
        b.detail = sent.detail == null ? "" : sent.detail;
        b.img = sent.img == null ? "" : sent.img.trim();
        b.price = price;
        b.visitNum = sent.visitNum;
        b.totalCoursesNum = sent.totalCoursesNum;
        b.promotion = new Promotion();
        b.promotion.disabled = disabled;
        b.channels = channels;
        return b;
    }

    /** "12/1,11/0" → links in that order, each a course of the shop; a repeated course counts once. */
    private static List<Link> links(ApiRequest req, String text, Catalog catalog) {
        List<Link> links = new ArrayList<>();
        if (text.trim().isEmpty()) {
            return links;
        }
        for (String part : text.split(",")) {
            String[] pair = part.trim().split("/");
            if (pair.length != 2 || !pair[0].trim().matches("\\d+")
                    || !(pair[1].trim().equals("0") || pair[1].trim().equals("1"))) {
                throw new ApiError(1, "课程列表格式不正确: " + part);
            }
            Link link = new Link();
            link.id = catalog.course(req, pair[0].trim()).id;
            link.free = Integer.parseInt(pair[1].trim());
            boolean repeated = false;
            for (Link other : links) {
                repeated |= other.id == link.id;
            }
            if (!repeated) {
                links.add(link);
            }
        }
        return links;
    }

    /** The linked courses that still exist, in the column's order. */
    private static List<Catalog.Course> courses(Bundle b, Catalog catalog) {
        List<Catalog.Course> list = new ArrayList<>();
        for (Link link : b.courses) {
            Catalog.Course c = course(catalog, b.mediaId, link.id);
            if (c != null) {
                list.add(c);
            }
        }
        return list;
    }

    private static Catalog.Course course(Catalog catalog, int mediaId, int id) {
        for (Catalog.Course c : catalog.courses) {
            if (c.id == id && c.mediaId == mediaId && !c.removed) {
                return c;
            }
        }
        return null;
    }

    /**
     * ManagerSpeProBean shape: id a string, price in yuan, promotion always present, channels as the
     * shop's ChannelBeans; with courses, the detail's [{course: CoursesBean, free}] in the column's order.
     */
    private static Map<String, Object> json(Bundle b, ApiRequest req, Catalog catalog, boolean withCourses) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", String.valueOf(b.id));
        row.put("title", b.title);
        row.put("intro", b.intro);
        row.put("detail", b.detail);
        row.put("img", b.img);
        row.put("price", b.price);
        row.put("state", b.state);
        row.put("visitNum", b.visitNum);
        row.put("buyNum", b.buyNum);
        row.put("coursesNum", courses(b, catalog).size());
        row.put("totalCoursesNum", b.totalCoursesNum);
        row.put("createdAt", b.createdAt);
        Map<String, Object> promotion = new LinkedHashMap<>();
        promotion.put("disabled", b.promotion.disabled);
        row.put("promotion", promotion);
        List<Object> channels = new ArrayList<>();
        for (int id : b.channels) {
            Catalog.Channel channel = catalog.channel(b.mediaId, id);
            if (channel != null) {
                channels.add(Catalog.json(channel));
            }
        }
        row.put("channels", channels);
        if (withCourses) {
            List<Object> courses = new ArrayList<>();
            for (Link link : b.courses) {
                Catalog.Course c = course(catalog, b.mediaId, link.id);
                if (c != null) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("course", catalog.json(c, req));
                    item.put("free", link.free);
                    courses.add(item);
                }
            }
            row.put("courses", courses);
        }
        return row;
    }

    /** The caller's shop's column of that id, not removed. */
    private static Bundle find(ApiRequest req, String id, List<Bundle> bundles) {
        return Store.find(req, id, bundles, "专栏");
    }

    /** All shops' columns, newest first; each linked course and channel one of its shop's. */
    private static List<Bundle> load(Store store, Catalog catalog) {
        List<Bundle> bundles = store.shopRows("bundles", Bundle[].class, (b, mediaId) -> {
            b.mediaId = mediaId;
            b.intro = b.intro == null ? "" : b.intro;
            b.detail = b.detail == null ? "" : b.detail;
            b.img = b.img == null ? "" : b.img;
            b.state = b.state == 0 ? ON : b.state;
            b.promotion = b.promotion == null ? new Promotion() : b.promotion;
            b.channels = b.channels == null ? new ArrayList<>() : b.channels;
            b.courses = b.courses == null ? new ArrayList<>() : b.courses;
            if (b.createdAt == null) {
                throw new IllegalStateException("seed.json: bundle " + b.id + " has no createdAt");
            }
            Catalog.parseDate(b.createdAt, "seed.json: bundle " + b.id + " createdAt");
            for (int id : b.channels) {
                if (catalog.channel(b.mediaId, id) == null) {
                    throw new IllegalStateException("seed.json: bundle " + b.id + " names channel " + id
                            + " of another shop or none");
                }
            }
            for (Link link : b.courses) {
                if (course(catalog, b.mediaId, link.id) == null) {
                    throw new IllegalStateException("seed.json: bundle " + b.id + " names course " + link.id
                            + " of another shop or none");
                }
                if (link.free != 0 && link.free != 1) {
                    throw new IllegalStateException("seed.json: bundle " + b.id + " course " + link.id
                            + " free " + link.free + " (1 try-look, 0 not)");
                }
            }
        });
        bundles.sort(Comparator.comparing((Bundle b) -> b.createdAt).thenComparingInt(b -> b.id).reversed());
        return bundles;
    }
}
