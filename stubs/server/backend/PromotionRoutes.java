// Local replacement of the app's backend API (for this project's host and tests), not the real service.
package backend;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Promoter applications: the pending ones of the caller's shop, approve, decline
 * with a reason. Seeded from seed.json "promotionApplies": {"<media id>": [{id, userId, notes, createdAt}]}.
 */
final class PromotionRoutes {

    static final int PENDING = 0;
    static final int APPROVED = 1;
    static final int DECLINED = 2;
    /** The app's decline dialog takes at most 100 characters. */
    static final int REASON_MAX = 100;

    /** One application; state (0 pending, 1 approved, 2 declined) and reason record the decision. */
    static class Apply {
        int id;
        int mediaId;
        int userId;
        String notes;
        String createdAt;
        int state;
        String reason;
    }

    private PromotionRoutes() {
    }

    static void install(final Backend backend) {
        final Buyers buyers = new Buyers(backend.store);
        final List<Apply> applies = load(backend.store, buyers);

        backend.route("dashboard/promotion/applies", req -> {
            final int mediaId = req.account.media.id;
            return Pages.page(req, applies,
                    a -> a.mediaId == mediaId && a.state == PENDING,
                    a -> String.valueOf(a.id),
                    a -> json(a, buyers));
        });
        backend.route("dashboard/promotion/approve_apply", req -> {
            pending(req, applies).state = APPROVED;
            return "已同意";
        });
        backend.route("dashboard/promotion/decline_apply", req -> {
            Apply apply = pending(req, applies);
            String reason = req.param("reason") == null ? "" : req.param("reason").trim();
            if (reason.isEmpty()) {
                throw new ApiError(1, "请填写拒绝理由");
            }
            if (reason.length() > REASON_MAX) {
                throw new ApiError(1, "拒绝理由不能超过" + REASON_MAX + "个字");
            }
            apply.state = DECLINED;
            apply.reason = reason;
            return "已拒绝";
        });
    }

    /** The caller's shop's application named by applyId, still pending. */
    private static Apply pending(ApiRequest req, List<Apply> applies) {
        String id = req.required("applyId");
        for (Apply a : applies) {
            if (String.valueOf(a.id).equals(id.trim()) && a.mediaId == req.account.media.id) {
                if (a.state != PENDING) {
                    throw new ApiError(1, "该申请已处理过了");
                }
                return a;
            }
        }
        throw new ApiError(1, "推广员申请不存在: " + id);
    }

    /** PromotionAppliesBean shape: id as a string. */
    private static Map<String, Object> json(Apply a, Buyers buyers) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", String.valueOf(a.id));
        row.put("createdAt", a.createdAt);
        row.put("notes", a.notes);
        row.put("user", Buyers.brief(buyers.seeded(a.mediaId, a.userId)));
        return row;
    }

    /** All shops' applications, newest first. */
    private static List<Apply> load(Store store, Buyers buyers) {
        List<Apply> applies = store.shopRows("promotionApplies", Apply[].class, (a, mediaId) -> {
            a.mediaId = mediaId;
            buyers.seeded(a.mediaId, a.userId);
        });
        applies.sort(Comparator.comparing((Apply a) -> a.createdAt).thenComparingInt(a -> a.id).reversed());
        return applies;
    }
}
