// Local replacement of the app's backend API (for this project's host and tests), not the real service.
package backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.Predicate;

/**
 * The shop's communities (社群) and their members. Seeded from seed.json
 * "communities": {"<media id>": [{id, title, intro, detail, img, price, state, postNum, promotion:{disabled},
 * createdAt, members: [{userId, role, createdAt (joined), mutedAt, mutedUntil, blackAt, left}]}]}; every
 * member is a buyer of that shop (Buyers). Price in yuan, 0 = free; state 1 off-shelf / 2 on-shelf.
 * <p>
 * A member is in the community until removed or blacklisted ("left"); a blacklisted one carries blackAt
 * until taken off the blacklist (and stays out: they may join again themselves). A member is muted while
 * mutedUntil lies ahead. The three lists are one per community, in join order, each showing the members
 * in that state: members = in the community (muted ones too), mutes = in it and muted, blacks = blackAt set.
 * <p>
 * Roles: members rows carry the member's role, 1 owner, 2 admin, 3 member (the app's own local value after
 * remove_admin, and the value its action sheet offers the member actions for). Mutes and blacks rows carry
 * role 0: the sheet offers "unmute" for 0 on the mutes tab and "remove from blacklist" for 0 + 4 on the
 * blacks tab. Each row's createdAt is the time of what the list shows: joined, muted or blacklisted.
 */
final class CommunityRoutes {

    static final int OFF = 1;
    static final int ON = 2;
    static final int OWNER = 1;
    static final int ADMIN = 2;
    static final int MEMBER = 3;
    /** The role the mutes and blacks rows carry (see the class comment). */
    static final int LISTED = 0;
    /** The app's form caps: name 30 characters, intro 140. */
    static final int TITLE_MAX = 30;
    static final int INTRO_MAX = 140;
    static final int MUTE_DAYS_MAX = 3650;
    private static final long DAY_MS = 24L * 3600 * 1000;

    static class Promotion {
        int disabled;
    }

    static class Member {
        int userId;
        int role;
        String createdAt;
        String mutedAt;
        String mutedUntil;
        String blackAt;
        boolean left;

        boolean in() {
            return !left;
        }

        boolean muted(long now) {
            return !left && mutedUntil != null && parse(mutedUntil) > now;
        }

        boolean black() {
            return blackAt != null;
        }
    }

    static class Community extends Store.Row {
        String title;
        String intro;
        String detail;
        String img;
        double price;
        int postNum;
        Promotion promotion;
        String createdAt;
        List<Member> members;
    }

    /** What the app sends under "community" (its MycommunityBean as JSON). */
    static class Sent {
        String id;
        String title;
        String intro;
        String detail;
        String img;
        String price;
        int state;
        Promotion promotion;
        Media media;
    }

    static class Media {
        int id;
    }

    private CommunityRoutes() {
    }

    static void install(final Backend backend) {
        final Buyers buyers = new Buyers(backend.store);
        final List<Community> communities = load(backend.store, buyers);

        // ManageCommunityPresenter: marker, limit.
        backend.route("dashboard/community/communities", req -> {
            final int mediaId = req.account.media.id;
            return Pages.page(req, communities, c -> c.mediaId == mediaId && !c.removed,
                    c -> String.valueOf(c.id), CommunityRoutes::listJson);
        });
        // EditCommunityPresenter.postDetailsCommunities: communityId (edit mode only).
        backend.route("dashboard/community/community", req -> detailJson(find(req, req.required("communityId"), communities)));
        // EditCommunityPresenter.postSaveCommunities: community = Gson JSON of MycommunityBean; no/empty id creates.
        backend.route("dashboard/community/save", req -> {
            Sent sent = ApiRequest.parse(req.required("community"), Sent.class, "社群信息格式不正确");
            return String.valueOf(save(req, sent, communities).id);
        });
        // ManageCommunityPresenter: communityId; remove also EditCommunityPresenter.
        Routes.shelf(backend, "dashboard/community/enable", "dashboard/community/disable",
                "dashboard/community/remove", req -> find(req, req.required("communityId"), communities));

        // CommunityMemsPresenter: communityId, marker, limit, countTotal ("true": the answer adds total).
        backend.route("dashboard/community/members", req -> members(req, communities, buyers, "members"));
        backend.route("dashboard/community/mutes", req -> members(req, communities, buyers, "mutes"));
        backend.route("dashboard/community/blacks", req -> members(req, communities, buyers, "blacks"));

        // CommunityMemsPresenter: userId, communityId (mute adds days).
        backend.route("dashboard/community/save_owner", req -> {
            Community c = find(req, req.required("communityId"), communities);
            Member m = inside(req, c);
            if (m.role == OWNER) {
                throw new ApiError(1, "该成员已是群主");
            }
            for (Member other : c.members) {
                if (other.role == OWNER) {
                    other.role = ADMIN;
                }
            }
            m.role = OWNER;
            return "已设为群主";
        });
        backend.route("dashboard/community/save_admin", req -> {
            Member m = inside(req, find(req, req.required("communityId"), communities));
            if (m.role == OWNER) {
                throw new ApiError(1, "群主不能设为管理员，请先转让群主");
            }
            if (m.role == ADMIN) {
                throw new ApiError(1, "该成员已是管理员");
            }
            m.role = ADMIN;
            return "已设为管理员";
        });
        backend.route("dashboard/community/remove_admin", req -> {
            Member m = inside(req, find(req, req.required("communityId"), communities));
            if (m.role != ADMIN) {
                throw new ApiError(1, "该成员不是管理员");
            }
            m.role = MEMBER;
            return "已取消管理员";
        });
        backend.route("dashboard/community/remove_member", req -> {
            Member m = inside(req, find(req, req.required("communityId"), communities));
            if (m.role == OWNER) {
                throw new ApiError(1, "群主不能移出社群，请先转让群主");
            }
            leave(m);
            return "已移出社群";
        });
        backend.route("dashboard/community/black", req -> {
            Member m = inside(req, find(req, req.required("communityId"), communities));
            if (m.role == OWNER) {
                throw new ApiError(1, "群主不能加入黑名单，请先转让群主");
            }
            leave(m);
            m.blackAt = Store.date(System.currentTimeMillis());
            return "已加入黑名单";
        });
        backend.route("dashboard/community/remove_black", req -> {
            Member m = member(req, find(req, req.required("communityId"), communities));
            if (!m.black()) {
                throw new ApiError(1, "该用户不在黑名单中");
            }
            m.blackAt = null;
            return "已移出黑名单";
        });
        backend.route("dashboard/community/mute", req -> {
            Member m = inside(req, find(req, req.required("communityId"), communities));
            int days = days(req.required("days"));
            long now = System.currentTimeMillis();
            // Muting a muted member again restarts the term; the member stays one row of the mutes list.
            m.mutedAt = Store.date(now);
            m.mutedUntil = Store.date(now + days * DAY_MS);
            return "已禁言" + days + "天";
        });
        backend.route("dashboard/community/unmute", req -> {
            Member m = member(req, find(req, req.required("communityId"), communities));
            if (!m.muted(System.currentTimeMillis())) {
                throw new ApiError(1, "该成员未被禁言");
            }
            m.mutedAt = null;
            m.mutedUntil = null;
            return "已解除禁言";
        });
    }

    /** One page of a community's members, mutes or blacks. */
    private static Map<String, Object> members(ApiRequest req, List<Community> communities, final Buyers buyers,
                                               final String list) {
        final Community c = find(req, req.required("communityId"), communities);
        final long now = System.currentTimeMillis();
        Predicate<Member> shown = list.equals("members") ? Member::in
                : list.equals("mutes") ? m -> m.muted(now) : Member::black;
        Map<String, Object> page = Pages.page(req, c.members, shown, m -> String.valueOf(m.userId),
                m -> memberJson(m, list, buyers.seeded(c.mediaId, m.userId)));
        if ("true".equals(req.param("countTotal"))) {
            int total = 0;
            for (Member m : c.members) {
                total += shown.test(m) ? 1 : 0;
            }
            page.put("total", total);
        }
        return page;
    }

    /** Out of the community: no role, no mute. */
    private static void leave(Member m) {
        m.left = true;
        m.role = MEMBER;
        m.mutedAt = null;
        m.mutedUntil = null;
    }

    private static Community save(ApiRequest req, Sent sent, List<Community> communities) {
        boolean create = sent.id == null || sent.id.trim().isEmpty();
        Community c = create ? new Community() : find(req, sent.id, communities);
        req.ownShop(sent.media == null ? 0 : sent.media.id);
        String title = ApiRequest.title(sent.title, TITLE_MAX, "社群名称");
        String intro = ApiRequest.atMost(sent.intro == null ? "" : sent.intro, INTRO_MAX, "社群简介");
        if (sent.img == null || sent.img.trim().isEmpty()) {
            throw new ApiError(1, "请上传社群封面");
        }
        double price = ApiRequest.price(sent.price, "社群");
        int state = ApiRequest.shelfState(sent.state);
        int disabled = ApiRequest.disabled(sent.promotion == null ? 1 : sent.promotion.disabled, price);
        if (create) {
            c.id = Store.nextId(communities);
            c.mediaId = req.account.media.id;
            c.createdAt = Store.date(System.currentTimeMillis());
            // The create form's shelf row; the edit form has none (and sends its default), so an edit
            // keeps the state, which enable/disable change.
            c.state = state == 0 ? ON : state;
            c.members = new ArrayList<>();
            communities.add(0, c);
        }
        c.title = title;
        c.intro = intro;
        c.detail = sent.detail == null ? "" : sent.detail;
        c.img = sent.img.trim();
        c.price = price;
        c.promotion = new Promotion();
        c.promotion.disabled = disabled;
        return c;
    }

    private static int days(String text) {
        int days;
        try {
            days = Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(1, "禁言天数不正确: " + text);
        }
        if (days < 1 || days > MUTE_DAYS_MAX) {
            throw new ApiError(1, "禁言天数应为1到" + MUTE_DAYS_MAX + "天");
        }
        return days;
    }

    /** The caller's shop's community of that id, not removed. */
    private static Community find(ApiRequest req, String id, List<Community> communities) {
        return Store.find(req, id, communities, "社群");
    }

    /** The community's member (present or past) named by "userId". */
    private static Member member(ApiRequest req, Community c) {
        String id = req.required("userId").trim();
        for (Member m : c.members) {
            if (String.valueOf(m.userId).equals(id)) {
                return m;
            }
        }
        throw new ApiError(1, "该用户不是社群成员: " + id);
    }

    /** Like member, for one still in the community. */
    private static Member inside(ApiRequest req, Community c) {
        Member m = member(req, c);
        if (!m.in()) {
            throw new ApiError(1, m.black() ? "该用户在黑名单中" : "该用户已不在社群中");
        }
        return m;
    }

    /** CommunityBean shape: id as a string, price in yuan, joinNum = members in the community. */
    private static Map<String, Object> listJson(Community c) {
        int joined = 0;
        for (Member m : c.members) {
            joined += m.in() ? 1 : 0;
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", String.valueOf(c.id));
        row.put("title", c.title);
        row.put("img", c.img);
        row.put("price", c.price);
        row.put("state", c.state);
        row.put("joinNum", joined);
        row.put("postNum", c.postNum);
        row.put("createdAt", c.createdAt);
        return row;
    }

    /** MycommunityBean shape; promotion always present (the edit form reads it). */
    private static Map<String, Object> detailJson(Community c) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", String.valueOf(c.id));
        row.put("title", c.title);
        row.put("intro", c.intro);
        row.put("detail", c.detail);
        row.put("img", c.img);
        row.put("price", c.price);
        row.put("state", c.state);
        Map<String, Object> promotion = new LinkedHashMap<>();
        promotion.put("disabled", c.promotion.disabled);
        row.put("promotion", promotion);
        return row;
    }

    /** CommunityMemsBean shape: user {id (int), nick, avatar}, role, createdAt (see the class comment). */
    private static Map<String, Object> memberJson(Member m, String list, Buyers.Buyer b) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("user", Buyers.brief(b));
        row.put("role", list.equals("members") ? m.role : LISTED);
        row.put("createdAt", list.equals("members") ? m.createdAt : list.equals("mutes") ? m.mutedAt : m.blackAt);
        return row;
    }

    /** The app's date format (Store.date), as millis. */
    static long parse(String date) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return f.parse(date).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException("not a date: " + date);
        }
    }

    /** All shops' communities, newest first; each member a buyer of its shop, at most one owner. */
    private static List<Community> load(Store store, Buyers buyers) {
        List<Community> communities = store.shopRows("communities", Community[].class, (c, mediaId) -> {
            c.mediaId = mediaId;
            c.intro = c.intro == null ? "" : c.intro;
            c.detail = c.detail == null ? "" : c.detail;
            c.state = c.state == 0 ? ON : c.state;
            c.promotion = c.promotion == null ? new Promotion() : c.promotion;
            c.members = c.members == null ? new ArrayList<>() : c.members;
            int owners = 0;
            for (Member m : c.members) {
                buyers.seeded(c.mediaId, m.userId);
                if (m.role != OWNER && m.role != ADMIN && m.role != MEMBER) {
                    throw new IllegalStateException("seed.json: community " + c.id + " member " + m.userId
                            + " role " + m.role + " (1 owner, 2 admin, 3 member)");
                }
                parse(m.createdAt);
                if (m.mutedUntil != null) {
                    parse(m.mutedUntil);
                    parse(m.mutedAt);
                }
                if (m.blackAt != null) {
                    parse(m.blackAt);
                    leave(m);
                }
                owners += m.in() && m.role == OWNER ? 1 : 0;
            }
            if (owners > 1) {
                throw new IllegalStateException("seed.json: community " + c.id + " has " + owners + " owners");
            }
        });
        communities.sort(Comparator.comparing((Community c) -> c.createdAt).thenComparingInt(c -> c.id).reversed());
        return communities;
    }
}
