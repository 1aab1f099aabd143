// Local replacement of the app's backend API (for this project's host and tests), not the real service.
package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The shop's commodities (商品, CoursesBean of type 23) and their categories.
 * Seeded from seed.json "commodityCategories": {"<media id>": [{id, name}]} and "commodities":
 * {"<media id>": [{id, title, detail, img, price, quantity, buyNum, visitNum, state, categoryId, createdAt}]}.
 * Price in yuan; state 1 off-shelf / 2 on-shelf. A commodity's category is one of its shop's categories.
 */
final class CommodityRoutes {

    static final int OFF = 1;
    static final int ON = 2;
    static final int COMMODITY = 23;
    /** The app's add-category dialog takes at most 4 characters. */
    static final int CATEGORY_NAME_MAX = 4;

    static class Category {
        int id;
        int mediaId;
        String name;
        int type;
    }

    static class Commodity extends Store.Row {
        String title;
        String detail;
        String img;
        double price;
        int quantity;
        int buyNum;
        int visitNum;
        /** 0 = none. */
        int categoryId;
        String createdAt;
    }

    /** What the app sends under "commodity" (its CoursesBean as JSON); the fields read here. */
    static class Sent {
        String id;
        String title;
        String detail;
        String img;
        String price;
        int quantity;
        int buyNum;
        int state;
        Cat category;
    }

    /** What the app sends under "category" (CategoryBean as JSON), and a commodity's category. */
    static class Cat {
        String id;
        String name;
        int type;
    }

    private CommodityRoutes() {
    }

    static void install(final Backend backend) {
        final List<Category> categories = loadCategories(backend.store);
        final List<Commodity> commodities = loadCommodities(backend.store, categories);

        // ManagerProctivity / ProductFragmentPresenter: marker, limit (no state; "state" 1/2 filters if sent).
        backend.route("dashboard/commodity/commodities", req -> {
            final int mediaId = req.account.media.id;
            final int state = ApiRequest.shelfFilter(req.param("state"));
            return Pages.page(req, commodities,
                    c -> c.mediaId == mediaId && !c.removed && (state == 0 || c.state == state),
                    c -> String.valueOf(c.id),
                    c -> json(c, categories));
        });
        // EditCreatProductActivity: commodityId; "" in create mode, answered with a blank commodity.
        backend.route("dashboard/commodity/commodity", req -> {
            String id = req.param("commodityId");
            if (id == null || id.trim().isEmpty()) {
                return blank();
            }
            return json(find(req, id, commodities), categories);
        });
        // AddProductPresenter.postDdCDSave: commodity = Gson JSON of CoursesBean; no/empty id creates.
        backend.route("dashboard/commodity/save", req -> {
            Sent sent = ApiRequest.parse(req.required("commodity"), Sent.class, "商品信息格式不正确");
            return String.valueOf(save(req, sent, commodities, categories).id);
        });
        Routes.shelf(backend, "dashboard/commodity/enable", "dashboard/commodity/disable",
                "dashboard/commodity/remove", req -> find(req, req.required("commodityId"), commodities));

        // ProductNaviPresenter / AddProductPresenter.postProChannels: no params; a bare array.
        backend.route("dashboard/commodity/categories", req -> {
            List<Object> list = new ArrayList<>();
            for (Category c : categories) {
                if (c.mediaId == req.account.media.id) {
                    list.add(json(c));
                }
            }
            return list;
        });
        // ProductNaviPresenter.postSaveModules: category = Gson JSON of new CategoryBean(name, 1); an id renames.
        backend.route("dashboard/commodity/save_category", req -> {
            Cat sent = ApiRequest.parse(req.required("category"), Cat.class, "分类信息格式不正确");
            return String.valueOf(saveCategory(req, sent, categories).id);
        });
        // ProductNaviPresenter.postChannelRemove: categoryId; its commodities are left without a category.
        backend.route("dashboard/commodity/remove_category", req -> {
            Category category = category(req, req.required("categoryId"), categories);
            categories.remove(category);
            for (Commodity c : commodities) {
                if (c.categoryId == category.id) {
                    c.categoryId = 0;
                }
            }
            return "已删除";
        });
    }

    private static Commodity save(ApiRequest req, Sent sent, List<Commodity> commodities, List<Category> categories) {
        boolean create = sent.id == null || sent.id.trim().isEmpty();
        Commodity c = create ? new Commodity() : find(req, sent.id, commodities);
        String title = sent.title == null ? "" : sent.title.trim();
        if (title.isEmpty()) {
            throw new ApiError(1, "请填写商品名称");
        }
        if (sent.img == null || sent.img.trim().isEmpty()) {
            throw new ApiError(1, "请上传商品封面");
        }
        double price = price(sent.price);
        if (sent.quantity < 0) {
            throw new ApiError(1, "商品库存不正确");
        }
        if (sent.buyNum < 0) {
            throw new ApiError(1, "购买数量不正确");
        }
        int state = ApiRequest.shelfState(sent.state);
        int categoryId = 0;
        if (sent.category != null && sent.category.id != null && !sent.category.id.trim().isEmpty()) {
            categoryId = category(req, sent.category.id, categories).id;
        }
        if (create) {
            c.id = Store.nextId(commodities);
            c.mediaId = req.account.media.id;
            c.createdAt = Store.date(System.currentTimeMillis());
            c.state = ON;
            commodities.add(0, c);
        }
        c.title = title;
        c.detail = sent.detail == null ? "" : sent.detail;
        c.img = sent.img.trim();
        c.price = price;
        c.quantity = sent.quantity;
        c.buyNum = sent.buyNum;
        if (state != 0) {
            c.state = state;
        }
        c.categoryId = categoryId;
        return c;
    }

    private static Category saveCategory(ApiRequest req, Cat sent, List<Category> categories) {
        String name = sent.name == null ? "" : sent.name.trim();
        if (name.isEmpty()) {
            throw new ApiError(1, "请输入分类名称");
        }
        ApiRequest.atMost(name, CATEGORY_NAME_MAX, "分类名称");
        boolean create = sent.id == null || sent.id.trim().isEmpty();
        Category category = create ? new Category() : category(req, sent.id, categories);
        for (Category other : categories) {
            if (other != category && other.mediaId == req.account.media.id && other.name.equals(name)) {
                throw new ApiError(1, "分类名称已存在: " + name);
            }
        }
        if (create) {
            int max = 0;
            for (Category other : categories) {
                max = Math.max(max, other.id);
            }
            category.id = max + 1;
            category.mediaId = req.account.media.id;
            category.type = sent.type;
            categories.add(category);
        }
        category.name = name;
        return category;
    }

    /** The sent price text in yuan: a number above zero with at most two decimals. */
    private static double price(String text) {
        BigDecimal price;
        try {
            price = new BigDecimal(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(1, "商品价格不正确: " + text);
        }
        if (price.signum() <= 0) {
            throw new ApiError(1, "商品价格不能为零");
        }
        if (price.stripTrailingZeros().scale() > 2) {
            throw new ApiError(1, "商品价格最多两位小数");
        }
        return price.doubleValue();
    }

    /** The caller's shop's commodity of that id, not removed. */
    private static Commodity find(ApiRequest req, String id, List<Commodity> commodities) {
        return Store.find(req, id, commodities, "商品");
    }

    /** The caller's shop's category of that id. */
    private static Category category(ApiRequest req, String id, List<Category> categories) {
        for (Category c : categories) {
            if (String.valueOf(c.id).equals(id.trim()) && c.mediaId == req.account.media.id) {
                return c;
            }
        }
        throw new ApiError(1, "商品分类不存在: " + id);
    }

    /** CategoryBean shape: id as a string. */
    private static Map<String, Object> json(Category c) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", String.valueOf(c.id));
        row.put("name", c.name);
        row.put("type", c.type);
        return row;
    }

    /** CoursesBean shape (type 23): id as a string, price a number in yuan, category absent when none. */
    private static Map<String, Object> json(Commodity c, List<Category> categories) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", String.valueOf(c.id));
        row.put("type", COMMODITY);
        row.put("title", c.title);
        row.put("detail", c.detail);
        row.put("img", c.img);
        row.put("price", c.price);
        row.put("state", c.state);
        row.put("quantity", c.quantity);
        row.put("buyNum", c.buyNum);
        row.put("visitNum", c.visitNum);
        row.put("createdAt", c.createdAt);
        for (Category category : categories) {
            if (category.id == c.categoryId && category.mediaId == c.mediaId) {
                row.put("category", json(category));
            }
        }
        return row;
    }

    /** What the editor fills its create form from: no id, on-shelf (its shelf switch's default). */
    private static Map<String, Object> blank() {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", "");
        row.put("type", COMMODITY);
        row.put("title", "");
        row.put("detail", "");
        row.put("img", "");
        row.put("price", "");
        row.put("state", ON);
        row.put("quantity", 0);
        row.put("buyNum", 0);
        row.put("visitNum", 0);
        return row;
    }

    private static List<Category> loadCategories(Store store) {
        List<Category> categories = store.shopRows("commodityCategories", Category[].class, (c, mediaId) -> {
            c.mediaId = mediaId;
            c.type = c.type == 0 ? 1 : c.type;
        });
        categories.sort(Comparator.comparingInt((Category c) -> c.id));
        return categories;
    }

    /** All shops' commodities, newest first; each category named is one of its shop's. */
    private static List<Commodity> loadCommodities(Store store, List<Category> categories) {
        List<Commodity> commodities = store.shopRows("commodities", Commodity[].class, (c, mediaId) -> {
            c.mediaId = mediaId;
            if (c.categoryId != 0 && categories.stream()
                    .noneMatch(k -> k.id == c.categoryId && k.mediaId == c.mediaId)) {
                throw new IllegalStateException("seed.json: commodity " + c.id
                        + " names category " + c.categoryId + " of another shop or none");
            }
        });
        commodities.sort(Comparator.comparing((Commodity c) -> c.createdAt).thenComparingInt(c -> c.id).reversed());
        return commodities;
    }
}
