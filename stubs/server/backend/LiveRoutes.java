// Local replacement of the app's backend API (for this project's host and tests), not the real service.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.HttpUrl;

/**
 * The live room of a type 5/6 course (liveId = course id, its liveState on the course):
 * state 1 not started → 2 live ⇄ 4 suspended → 6 ended, publish URL, chat messages, mutes, admins,
 * rankings and share info. The app sends these as query params with an empty body (form for
 * trainer_auth_info). Seeded from seed.json "lives": {"<media id>": [{liveId, admins:[userId],
 * mutes:[userId], shares:[{userId, count}], vmsgs:[{userId, text} | {userId, amount (cents)}] (oldest
 * first), playbackUrl}]}; users are the shop's buyers. The chat WebSocket is "liveChatPort" (default
 * 18091): ws://127.0.0.1:<port>/live/<liveId>. Not sent from here: tr/live/save and tr/live/remove
 * (no screen calls them) and is_admin (no wrapper).
 */
final class LiveRoutes {

    static final int DEFAULT_CHAT_PORT = 18091;
    /** Seconds the live screen waits before polling vlive_mutable again while the live runs. */
    static final int TICK = 10;

    static class Live {
        int liveId;
        /** In the order they became admins. */
        Set<Integer> admins = new LinkedHashSet<>();
        Set<Integer> mutes = new LinkedHashSet<>();
        Map<Integer, Integer> shares = new LinkedHashMap<>();
        /** Oldest first. */
        List<Msg> vmsgs = new ArrayList<>();
        String playbackUrl;
        String publishUrl;
        Set<String> inviteTokens = new LinkedHashSet<>();
    }

    /** A chat line ("s") or a reward ("r", amount in cents); userId 0 = the shop itself. */
    static class Msg {
        int userId;
        String text;
        int amount;
    }

    /** seed.json "lives" rows. */
    static class Seeded {
        int liveId;
        int[] admins;
        int[] mutes;
        Share[] shares;
        Msg[] vmsgs;
        String playbackUrl;
    }

    static class Share {
        int userId;
        int count;
    }

    private LiveRoutes() {
    }

    static void install(final Backend backend, final Catalog catalog) {
        final Buyers buyers = new Buyers(backend.store);
        final Map<Integer, Live> lives = load(backend.store, catalog, buyers);
        final int chatPort = backend.store.seed.has("liveChatPort")
                ? backend.store.seed.get("liveChatPort").getAsInt() : DEFAULT_CHAT_PORT;

        // LiveDetailFragment: form liveId, platform "android". Its answer is not read.
        backend.route("dashboard/live/trainer_auth_info", req -> {
            catalog.live(req, req.required("liveId"));
            req.required("platform");
            return "已认证";
        });
        // LiveDetailFragment / LivePlaybackFragment: liveId. live is never null.
        backend.route("usr/live/vlive", req -> {
            Catalog.Course course = catalog.live(req, req.required("liveId"));
            Live live = live(lives, course);
            Map<String, Object> result = new LinkedHashMap<>();
            List<String> websockets = new ArrayList<>();
            websockets.add("ws://127.0.0.1:" + chatPort + "/live/" + course.id);
            result.put("websockets", websockets);
            result.put("playbackUrl", live.playbackUrl == null ? "" : live.playbackUrl);
            result.put("chatEnabled", 1);
            result.put("live", liveJson(course, req, catalog));
            result.put("nextTick", tick(course));
            result.put("rewardAmount", rewardAmount(live));
            result.put("state", course.liveState);
            result.put("visitNum", course.number("visitNum"));
            return result;
        });
        // GET, liveId: what changes while the room runs.
        backend.route("usr/live/vlive_mutable", req -> {
            Catalog.Course course = catalog.live(req, req.required("liveId"));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("visitNum", course.number("visitNum"));
            result.put("rewardAmount", rewardAmount(live(lives, course)));
            result.put("nextTick", tick(course));
            return result;
        });
        backend.route("usr/live/start",
                req -> step(catalog, req, Catalog.NOT_STARTED, Catalog.LIVE, "直播已开始或已结束", "直播已开始"));
        backend.route("usr/live/suspend",
                req -> step(catalog, req, Catalog.LIVE, Catalog.SUSPENDED, "直播不在进行中，不能暂停", "直播已暂停"));
        backend.route("usr/live/resume",
                req -> step(catalog, req, Catalog.SUSPENDED, Catalog.LIVE, "直播没有暂停，不能恢复", "直播已恢复"));
        // Ends a live or suspended room; its playback then exists (vlive playbackUrl).
        backend.route("usr/live/end", req -> {
            Catalog.Course course = catalog.live(req, req.required("liveId"));
            if (course.liveState != Catalog.LIVE && course.liveState != Catalog.SUSPENDED) {
                throw new ApiError(1, course.liveState == Catalog.ENDED ? "直播已结束" : "直播还没有开始");
            }
            course.liveState = Catalog.ENDED;
            Live live = live(lives, course);
            live.publishUrl = null;
            live.playbackUrl = "http://" + backend.store.bucket + "." + FileRoutes.ENDPOINT_HOST
                    + "/live-playback/" + course.id + ".mp4";
            return "直播已结束";
        });
        // liveId: a fresh stream key each time; none once the live has ended.
        backend.route("usr/live/renew_publish_url", req -> {
            Catalog.Course course = catalog.live(req, req.required("liveId"));
            if (course.liveState == Catalog.ENDED) {
                throw new ApiError(1, "直播已结束");
            }
            Live live = live(lives, course);
            live.publishUrl = "rtmp://127.0.0.1/live/" + course.id + "?key=" + Store.randomId();
            return single("url", live.publishUrl);
        });
        // LiveDetailFragment (tap on a chat line): liveId, userId (the line's user id).
        backend.route("usr/live/audience_info", req -> {
            Catalog.Course course = catalog.live(req, req.required("liveId"));
            Buyers.Buyer b = viewer(req, buyers, req.required("userId"));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("id", String.valueOf(b.id));
            result.put("name", b.nick);
            result.put("avatar", b.avatar);
            result.put("mute", live(lives, course).mutes.contains(b.id) ? 1 : 0);
            return result;
        });
        backend.route("usr/live/mute", req -> {
            Catalog.Course course = catalog.live(req, req.required("liveId"));
            live(lives, course).mutes.add(viewer(req, buyers, req.required("userId")).id);
            return "已禁言";
        });
        backend.route("usr/live/unmute", req -> {
            Catalog.Course course = catalog.live(req, req.required("liveId"));
            live(lives, course).mutes.remove(viewer(req, buyers, req.required("userId")).id);
            return "已解除禁言";
        });
        // liveId, text: the shop's own chat line; it also goes to the room's members (as "s").
        backend.route("usr/live/send_vmsg", req -> {
            Catalog.Course course = catalog.live(req, req.required("liveId"));
            String text = req.required("text").trim();
            if (text.isEmpty()) {
                throw new ApiError(1, "请输入消息");
            }
            if (course.liveState == Catalog.ENDED) {
                throw new ApiError(1, "直播已结束");
            }
            Msg msg = new Msg();
            msg.text = text;
            live(lives, course).vmsgs.add(msg);
            if (backend.liveRooms != null) {
                backend.liveRooms.accept(String.valueOf(course.id), new Gson().toJson(packet(msg, req, buyers)));
            }
            return "已发送";
        });
        // liveId: MsgPacket list, newest first.
        backend.route("usr/live/vmsgs", req -> {
            Catalog.Course course = catalog.live(req, req.required("liveId"));
            List<Msg> vmsgs = live(lives, course).vmsgs;
            List<Object> list = new ArrayList<>();
            for (int i = vmsgs.size() - 1; i >= 0; i--) {
                list.add(packet(vmsgs.get(i), req, buyers));
            }
            return list;
        });
        // LiveManagerDialog: liveId, marker (may be absent), limit. UserBean rows.
        backend.route("usr/live/admins", req -> {
            Catalog.Course course = catalog.live(req, req.required("liveId"));
            return Pages.page(req, new ArrayList<>(live(lives, course).admins), id -> true, String::valueOf,
                    id -> Buyers.brief(buyers.seeded(course.mediaId, id)));
        });
        // LiveManagerDialog: liveId, asUrl=true: a link to share carrying a token (accept_admin takes it).
        backend.route("usr/live/invite_admin", req -> {
            Catalog.Course course = catalog.live(req, req.required("liveId"));
            String token = Store.randomId();
            live(lives, course).inviteTokens.add(token);
            return single("url", pageUrl(backend, req, course).newBuilder()
                    .addQueryParameter("adminToken", token).build().toString());
        });
        // No screen: liveId, token, and (the invitee having no session here) the buyer's userId.
        backend.route("usr/live/accept_admin", req -> {
            Catalog.Course course = catalog.live(req, req.required("liveId"));
            Live live = live(lives, course);
            if (!live.inviteTokens.contains(req.required("token"))) {
                throw new ApiError(1, "邀请链接无效");
            }
            live.admins.add(viewer(req, buyers, req.required("userId")).id);
            return "已成为管理员";
        });
        // LiveManagerDialog: liveId, userId (the admin row's id).
        backend.route("usr/live/remove_admin", req -> {
            Catalog.Course course = catalog.live(req, req.required("liveId"));
            int userId = viewer(req, buyers, req.required("userId")).id;
            if (!live(lives, course).admins.remove(userId)) {
                throw new ApiError(1, "该用户不是管理员");
            }
            return "已移除管理员";
        });
        // LiveDetailFragment / LivePlaybackFragment / ShareDialog: liveId. ShareInfo.
        backend.route("usr/live/share", req -> {
            Catalog.Course course = catalog.live(req, req.required("liveId"));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("title", course.text("title"));
            String intro = course.text("intro");
            result.put("des", intro.isEmpty() ? req.account.media.name + "的直播" : intro);
            result.put("img", course.text("img"));
            result.put("url", pageUrl(backend, req, course).toString());
            result.put("startAtTime", course.text("startAt"));
            return result;
        });
        // GET, LiveContributionFragment: liveId, marker, limit. [{user, count}] by count.
        backend.route("usr/live/share_rank", req -> {
            Catalog.Course course = catalog.live(req, req.required("liveId"));
            Map<Integer, Integer> shares = live(lives, course).shares;
            return rank(req, shares, "count", course, buyers);
        });
        // GET, LiveContributionFragment / LiveDetailFragment: liveId, marker, limit; LivePlaybackFragment
        // sends limit 0 (= the default page). [{user, amount (cents)}] by amount.
        backend.route("usr/live/reward_rank", req -> {
            Catalog.Course course = catalog.live(req, req.required("liveId"));
            Map<Integer, Integer> rewards = new HashMap<>();
            for (Msg m : live(lives, course).vmsgs) {
                if (m.amount > 0) {
                    rewards.merge(m.userId, m.amount, Integer::sum);
                }
            }
            return rank(req, rewards, "amount", course, buyers);
        });
    }

    /** Moves the live named by liveId from liveState from to to (any other state: error); answers done. */
    private static String step(Catalog catalog, ApiRequest req, int from, int to, String error, String done) {
        Catalog.Course course = catalog.live(req, req.required("liveId"));
        if (course.liveState != from) {
            throw new ApiError(1, error);
        }
        course.liveState = to;
        return done;
    }

    private static int tick(Catalog.Course course) {
        return course.liveState == Catalog.LIVE || course.liveState == Catalog.SUSPENDED ? TICK : 0;
    }

    private static int rewardAmount(Live live) {
        int sum = 0;
        for (Msg m : live.vmsgs) {
            sum += m.amount;
        }
        return sum;
    }

    private static Live live(Map<Integer, Live> lives, Catalog.Course course) {
        return lives.computeIfAbsent(course.id, id -> {
            Live live = new Live();
            live.liveId = id;
            return live;
        });
    }

    /** The shop's buyer named by a user id param. */
    private static Buyers.Buyer viewer(ApiRequest req, Buyers buyers, String text) {
        Buyers.Buyer b = text.trim().matches("\\d{1,9}") ? buyers.find(req.account.media.id, Integer.parseInt(text.trim())) : null;
        if (b == null) {
            throw new ApiError(1, "观众不存在: " + text);
        }
        return b;
    }

    /** LiveBean shape: id an int; trainer = the shop; products as the course's. */
    private static Map<String, Object> liveJson(Catalog.Course course, ApiRequest req, Catalog catalog) {
        Map<String, Object> live = new LinkedHashMap<>();
        live.put("id", course.id);
        live.put("title", course.text("title"));
        live.put("img", course.text("img"));
        live.put("startAt", course.text("startAt"));
        live.put("endAt", course.text("endAt"));
        live.put("liveState", course.liveState);
        live.put("visitNum", course.number("visitNum"));
        Map<String, Object> trainer = new LinkedHashMap<>();
        trainer.put("name", req.account.media.name);
        trainer.put("avatar", req.account.media.img);
        live.put("trainer", trainer);
        live.put("products", catalog.products(course, req));
        return live;
    }

    /** MsgPacket: {a:"s", p:{user:{id, nick, avatar}, text}} or {a:"r", p:{user, amount}}; the shop is "m.<id>". */
    private static Map<String, Object> packet(Msg m, ApiRequest req, Buyers buyers) {
        Map<String, Object> user = new LinkedHashMap<>();
        if (m.userId == 0) {
            user.put("id", "m." + req.account.media.id);
            user.put("nick", req.account.media.name);
            user.put("avatar", req.account.media.img);
        } else {
            Buyers.Buyer b = buyers.seeded(req.account.media.id, m.userId);
            user.put("id", String.valueOf(b.id));
            user.put("nick", b.nick);
            user.put("avatar", b.avatar);
        }
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("user", user);
        if (m.amount > 0) {
            p.put("amount", m.amount);
        } else {
            p.put("text", m.text);
        }
        Map<String, Object> packet = new LinkedHashMap<>();
        packet.put("a", m.amount > 0 ? "r" : "s");
        packet.put("p", p);
        return packet;
    }

    /** {list:[{user, <key>}], marker, hasMore}, highest first; the marker is the last user's id. */
    private static Map<String, Object> rank(ApiRequest req, Map<Integer, Integer> values, String key,
                                            Catalog.Course course, Buyers buyers) {
        List<Integer> ordered = new ArrayList<>(values.keySet());
        ordered.sort(Comparator.comparing((Integer id) -> -values.get(id)).thenComparing(id -> id));
        Map<String, String> params = new LinkedHashMap<>(req.params);
        if (params.get("limit") != null && params.get("limit").trim().matches("-?0+|-\\d+")) {
            params.remove("limit");
        }
        return Pages.page(new ApiRequest(req.path, params, req.session, req.host), ordered, id -> true,
                String::valueOf, id -> {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("user", Buyers.brief(buyers.seeded(course.mediaId, id)));
                    row.put(key, values.get(id));
                    return row;
                });
    }

    /** The live's page (PageRoutes' course page), as the app's web view opens it. */
    private static HttpUrl pageUrl(Backend backend, ApiRequest req, Catalog.Course course) {
        String host = req.host == null ? "127.0.0.1:" + backend.port() : req.host;
        return HttpUrl.parse("http://" + host).newBuilder().addPathSegment("page").addPathSegment("course")
                .addPathSegment(String.valueOf(course.id))
                .addQueryParameter("media", String.valueOf(req.account.media.id))
                .addQueryParameter("type", String.valueOf(course.type)).build();
    }

    private static Map<String, Object> single(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    /** Seeded rooms; every user named is a buyer of the live's shop. */
    private static Map<Integer, Live> load(Store store, Catalog catalog, Buyers buyers) {
        Map<Integer, Live> lives = new HashMap<>();
        JsonObject section = store.seed.getAsJsonObject("lives");
        if (section == null) {
            return lives;
        }
        for (Map.Entry<String, JsonElement> shop : section.entrySet()) {
            int mediaId = Integer.parseInt(shop.getKey());
            for (Seeded s : new Gson().fromJson(shop.getValue(), Seeded[].class)) {
                boolean found = false;
                for (Catalog.Course c : catalog.courses) {
                    found |= c.id == s.liveId && c.mediaId == mediaId && c.isLive();
                }
                if (!found) {
                    throw new IllegalStateException("seed.json: live " + s.liveId + " is no live course of shop " + mediaId);
                }
                Live live = new Live();
                live.liveId = s.liveId;
                for (int id : s.admins == null ? new int[0] : s.admins) {
                    live.admins.add(buyers.seeded(mediaId, id).id);
                }
                for (int id : s.mutes == null ? new int[0] : s.mutes) {
                    live.mutes.add(buyers.seeded(mediaId, id).id);
                }
                for (Share share : s.shares == null ? new Share[0] : s.shares) {
                    live.shares.put(buyers.seeded(mediaId, share.userId).id, share.count);
                }
                for (Msg m : s.vmsgs == null ? new Msg[0] : s.vmsgs) {
                    if (m.userId != 0) {
                        buyers.seeded(mediaId, m.userId);
                    }
                    live.vmsgs.add(m);
                }
                live.playbackUrl = s.playbackUrl;
                lives.put(s.liveId, live);
            }
        }
        return lives;
    }
}
