// Local replacement of the app's backend API (for this project's host and tests), not the real service.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The shop's trades: list by state, the commodity trades, and shipping.
 * Seeded from seed.json "trades": {"<media id>": [trade, ...]}. States as the app labels them
 * (OrderManage): 1 待确认, 2 待支付, 3 待发货, 4 待收货, 5 待评价, 6 已完成, 8 已取消, 9 已关闭.
 * Money: resource price in yuan; line amount and payAmount in cents.
 */
final class TradeRoutes {

    static final int WAITING_SHIPMENT = 3;
    static final int SHIPPED = 4;
    static final int COMMODITY = 23;

    static class Trade {
        int id;
        int mediaId;
        int userId;
        int state;
        String createdAt;
        String notes;
        List<Line> products;
        Address deliveryAddress;
        Delivery deliveryInfo;
        List<String> paymentVouchers;
    }

    /** One product line: the resource bought (course or commodity) and how many. */
    static class Line {
        Resource resource;
        int quantity;
    }

    static class Resource {
        String id;
        int type;
        String title;
        String img;
        double price;
    }

    static class Address {
        String name;
        String detail;
    }

    /** As the app sends it (SendProductBean): courier company and tracking code. */
    static class Delivery {
        String company;
        String code;
    }

    private TradeRoutes() {
    }

    static void install(final Backend backend) {
        final Buyers buyers = new Buyers(backend.store);
        final List<Trade> trades = load(backend.store, buyers);

        // OrderListFragment: query = {"state": R.array.order_type[tab]}, countTotal "false", marker, limit.
        backend.route("dashboard/store/trades", req -> {
            final int mediaId = req.account.media.id;
            final Set<Integer> states = states(req.param("query"));
            Map<String, Object> result = Pages.page(req, trades,
                    t -> t.mediaId == mediaId && (states.isEmpty() || states.contains(t.state)),
                    t -> String.valueOf(t.id),
                    t -> json(t, buyers));
            if ("true".equals(req.param("countTotal"))) {
                int total = 0;
                for (Trade t : trades) {
                    if (t.mediaId == mediaId && (states.isEmpty() || states.contains(t.state))) {
                        total++;
                    }
                }
                result.put("total", total);
            }
            return result;
        });
        // OrderManagerActivity (opened from the order messages): marker, limit; every state.
        backend.route("dashboard/store/commodity_trades", req -> {
            final int mediaId = req.account.media.id;
            return Pages.page(req, trades,
                    t -> t.mediaId == mediaId && hasCommodity(t),
                    t -> String.valueOf(t.id),
                    t -> json(t, buyers));
        });
        // tradeId, deliveryInfo = {"company":"<courier>","code":"单号<number>"}: 待发货 (3) becomes 待收货 (4).
        backend.route("dashboard/store/update_trade_deliveryinfo", req -> {
            Trade trade = find(req, trades);
            Delivery delivery = delivery(req.required("deliveryInfo"));
            if (trade.state != WAITING_SHIPMENT) {
                throw new ApiError(1, "订单当前不是待发货状态，不能发货");
            }
            trade.deliveryInfo = delivery;
            trade.state = SHIPPED;
            return "已发货";
        });
    }

    /**
     * The states a query asks for; empty = all. query is the JSON of OrderQuryBean: {"state": "3"};
     * the state may also be a number, a comma list ("4,5,6"), or ""/"0"/absent for every state.
     */
    private static Set<Integer> states(String query) {
        Set<Integer> states = new HashSet<>();
        if (query == null || query.trim().isEmpty()) {
            return states;
        }
        JsonElement state;
        try {
            JsonObject q = new Gson().fromJson(query, JsonObject.class);
            state = q == null ? null : q.get("state");
        } catch (JsonParseException | ClassCastException e) {
            throw new ApiError(1, "查询条件格式不正确: " + query);
        }
        if (state == null || state.isJsonNull()) {
            return states;
        }
        String text = state.isJsonPrimitive() ? state.getAsString().trim() : "";
        if (text.isEmpty() || text.equals("0")) {
            return states;
        }
        for (String part : text.split(",")) {
            try {
                states.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException e) {
                throw new ApiError(1, "订单状态不正确: " + state);
            }
        }
        return states;
    }

    private static Delivery delivery(String text) {
        Delivery d;
        try {
            d = new Gson().fromJson(text, Delivery.class);
        } catch (JsonParseException e) {
            throw new ApiError(1, "物流信息格式不正确");
        }
        if (d == null || d.company == null || d.company.trim().isEmpty()) {
            throw new ApiError(1, "请选择快递公司");
        }
        if (d.code == null || d.code.trim().isEmpty()) {
            throw new ApiError(1, "请填写快递单号");
        }
        return d;
    }

    /** The caller's shop's trade named by tradeId. */
    private static Trade find(ApiRequest req, List<Trade> trades) {
        String id = req.required("tradeId").trim();
        for (Trade t : trades) {
            if (String.valueOf(t.id).equals(id) && t.mediaId == req.account.media.id) {
                return t;
            }
        }
        throw new ApiError(1, "订单不存在: " + id);
    }

    private static boolean hasCommodity(Trade t) {
        for (Line line : t.products) {
            if (line.resource.type == COMMODITY) {
                return true;
            }
        }
        return false;
    }

    /** OrderBean shape. */
    private static Map<String, Object> json(Trade t, Buyers buyers) {
        List<Object> products = new ArrayList<>();
        long payAmount = 0;
        for (Line line : t.products) {
            long amount = Math.round(line.resource.price * 100) * line.quantity;
            payAmount += amount;
            Map<String, Object> product = new LinkedHashMap<>();
            product.put("resource", line.resource);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("product", product);
            row.put("quantity", line.quantity);
            row.put("amount", amount);
            products.add(row);
        }
        Buyers.Buyer b = buyers.seeded(t.mediaId, t.userId);
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("birth", b.birth);
        detail.put("gender", b.gender);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", b.id);
        user.put("mobile", b.mobile);
        user.put("detail", detail);

        Map<String, Object> order = new LinkedHashMap<>();
        order.put("id", t.id);
        order.put("state", t.state);
        order.put("payAmount", payAmount);
        order.put("notes", t.notes == null ? "" : t.notes);
        order.put("createdAt", t.createdAt);
        order.put("products", products);
        order.put("deliveryAddress", t.deliveryAddress);
        order.put("deliveryInfo", t.deliveryInfo);
        order.put("paymentVouchers", t.paymentVouchers == null ? new ArrayList<String>() : t.paymentVouchers);
        order.put("user", user);
        return order;
    }

    /** All shops' trades, newest first; each has at least one product and a buyer of its shop. */
    private static List<Trade> load(Store store, Buyers buyers) {
        List<Trade> trades = store.shopRows("trades", Trade[].class, (t, mediaId) -> {
            t.mediaId = mediaId;
            buyers.seeded(t.mediaId, t.userId);
            if (t.products == null || t.products.isEmpty()) {
                throw new IllegalStateException("seed.json: trade " + t.id + " has no products");
            }
        });
        trades.sort(Comparator.comparing((Trade t) -> t.createdAt).thenComparingInt(t -> t.id).reversed());
        return trades;
    }
}
