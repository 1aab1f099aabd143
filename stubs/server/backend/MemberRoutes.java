// Local replacement of the app's backend API (for this project's host and tests), not the real service.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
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
 * The shop's users: paying (type 1) and free (type 2) members, and one member's
 * profile. Seeded from seed.json "members": {"<media id>": [{userId, createdAt (joined), name, company,
 * occupation, industry}]}, each a buyer of that shop. A member's spending (cents) is what their seeded
 * trades in a paid state (待发货 3 to 已完成 6) come to; paying = spending above zero.
 */
final class MemberRoutes {

    static final int PAYING = 1;
    static final int FREE = 2;
    /** Trade states counted as paid (TradeRoutes' states). */
    private static final Set<Integer> PAID = new HashSet<>(Arrays.asList(3, 4, 5, 6));

    static class Member {
        int userId;
        int mediaId;
        String createdAt;
        String name;
        String company;
        String occupation;
        String industry;
        long spending;
    }

    private MemberRoutes() {
    }

    static void install(final Backend backend) {
        final Buyers buyers = new Buyers(backend.store);
        final List<Member> members = load(backend.store, buyers);

        // UserManageFragment: limit, marker, type (tab 0 sends 1 = paying, tab 1 sends 2 = free).
        backend.route("dashboard/user/users", req -> {
            final int mediaId = req.account.media.id;
            final int type = type(req.param("type"));
            return Pages.page(req, members,
                    m -> m.mediaId == mediaId && (type == 0 || (type == PAYING) == (m.spending > 0)),
                    m -> String.valueOf(m.userId),
                    m -> listJson(m, buyers));
        });
        // UserManageDetailActivity: userId (the list row's user.id as a string).
        backend.route("dashboard/user/user", req -> {
            String id = req.required("userId").trim();
            for (Member m : members) {
                if (String.valueOf(m.userId).equals(id) && m.mediaId == req.account.media.id) {
                    return detailJson(m, buyers);
                }
            }
            throw new ApiError(1, "用户不存在: " + id);
        });
    }

    /** "1" paying, "2" free; absent or "" = both. */
    private static int type(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        if (text.trim().equals(String.valueOf(PAYING)) || text.trim().equals(String.valueOf(FREE))) {
            return Integer.parseInt(text.trim());
        }
        throw new ApiError(1, "用户类型不正确: " + text);
    }

    /** MemberBean shape: spending a number in cents, user {id, nick, avatar}. */
    private static Map<String, Object> listJson(Member m, Buyers buyers) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("createdAt", m.createdAt);
        row.put("spending", m.spending);
        row.put("user", Buyers.brief(buyers.seeded(m.mediaId, m.userId)));
        return row;
    }

    /** MemberDetailResp result: {user: MemberUserBean, createdAt, spending (int cents)}. */
    private static Map<String, Object> detailJson(Member m, Buyers buyers) {
        Buyers.Buyer b = buyers.seeded(m.mediaId, m.userId);
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("gender", b.gender);
        detail.put("company", m.company == null ? "" : m.company);
        detail.put("occupation", m.occupation == null ? "" : m.occupation);
        detail.put("industry", m.industry == null ? "" : m.industry);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", b.id);
        user.put("nick", b.nick);
        user.put("avatar", b.avatar);
        user.put("name", m.name == null ? "" : m.name);
        user.put("detail", detail);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("user", user);
        result.put("createdAt", m.createdAt);
        result.put("spending", m.spending);
        return result;
    }

    /** All shops' members, newest joined first, with their spending from the seeded trades. */
    private static List<Member> load(Store store, Buyers buyers) {
        List<Member> members = new ArrayList<>();
        JsonObject section = store.seed.getAsJsonObject("members");
        if (section == null) {
            return members;
        }
        Gson gson = new Gson();
        JsonObject trades = store.seed.getAsJsonObject("trades");
        for (Map.Entry<String, JsonElement> shop : section.entrySet()) {
            int mediaId = Integer.parseInt(shop.getKey());
            JsonElement shopTrades = trades == null ? null : trades.get(shop.getKey());
            TradeRoutes.Trade[] paid = shopTrades == null ? new TradeRoutes.Trade[0]
                    : gson.fromJson(shopTrades, TradeRoutes.Trade[].class);
            for (Member m : gson.fromJson(shop.getValue(), Member[].class)) {
                m.mediaId = mediaId;
                buyers.seeded(mediaId, m.userId);
                for (TradeRoutes.Trade t : paid) {
                    if (t.userId == m.userId && PAID.contains(t.state)) {
                        for (TradeRoutes.Line line : t.products) {
                            m.spending += Math.round(line.resource.price * 100) * line.quantity;
                        }
                    }
                }
                members.add(m);
            }
        }
        members.sort(Comparator.comparing((Member m) -> m.createdAt).thenComparingInt(m -> m.userId).reversed());
        return members;
    }
}
