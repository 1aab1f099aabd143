// Local replacement of the app's backend API (for this project's host and tests), not the real service.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The shop's navigation channels, kept in the shared Catalog: the list, the
 * full ordered list saved back (reorder, rename, new image, new entries, entries left out removed) and
 * removal. A removed channel also leaves the courses that named it. Ids are never given out twice, so a
 * stale id elsewhere never names a newer channel.
 */
final class ChannelRoutes {

    private ChannelRoutes() {
    }

    static void install(final Backend backend, final Catalog catalog) {
        int max = 0;
        for (Catalog.Channel c : catalog.channels) {
            max = Math.max(max, c.id);
        }
        final int[] lastId = {max};

        // The course/bundle editors' channel pickers and NavigationShopActivity: no params; a bare array in display order.
        backend.route("dashboard/channel/channels", req -> {
            List<Object> list = new ArrayList<>();
            for (Catalog.Channel c : catalog.channels) {
                if (c.mediaId == req.account.media.id) {
                    list.add(Catalog.json(c));
                }
            }
            return list;
        });
        // ShopBeautyPresenter / ShopSaveIconPresenter.postSaveModules: channels = Gson JSON of the whole
        // List<ChannelBean> in display order; an entry without id is new (the app sends icon "1", style "3").
        backend.route("dashboard/channel/save_channels", req -> {
            int mediaId = req.account.media.id;
            // Every entry is checked before anything changes, so a refused save leaves the list as it was.
            List<Catalog.Channel> olds = new ArrayList<>();
            List<JsonObject> sent = new ArrayList<>();
            Set<Integer> kept = new HashSet<>();
            for (JsonElement e : array(req.required("channels"))) {
                if (!e.isJsonObject()) {
                    throw new ApiError(1, "频道列表格式不正确");
                }
                JsonObject o = e.getAsJsonObject();
                String name = text(o, "name");
                if (name == null || name.trim().isEmpty()) {
                    throw new ApiError(1, "频道名称不能为空");
                }
                String id = text(o, "id");
                Catalog.Channel old = null;
                if (id != null && !id.trim().isEmpty()) {
                    old = id.trim().matches("\\d{1,9}") ? catalog.channel(mediaId, Integer.parseInt(id.trim())) : null;
                    if (old == null) {
                        throw new ApiError(1, "频道不存在: " + id);
                    }
                    if (!kept.add(old.id)) {
                        throw new ApiError(1, "频道重复: " + id);
                    }
                }
                olds.add(old);
                sent.add(o);
            }
            List<Catalog.Channel> saved = new ArrayList<>();
            for (int i = 0; i < sent.size(); i++) {
                JsonObject o = sent.get(i);
                Catalog.Channel c = olds.get(i);
                if (c == null) {
                    c = new Catalog.Channel();
                    c.id = ++lastId[0];
                    c.mediaId = mediaId;
                    c.icon = "1";
                    c.style = "3";
                }
                c.name = text(o, "name").trim();
                if (text(o, "img") != null) {
                    c.img = text(o, "img");
                }
                if (text(o, "icon") != null && !text(o, "icon").isEmpty()) {
                    c.icon = text(o, "icon");
                }
                if (text(o, "style") != null && !text(o, "style").isEmpty()) {
                    c.style = text(o, "style");
                }
                saved.add(c);
            }
            List<Integer> removed = new ArrayList<>();
            for (Catalog.Channel c : catalog.channels) {
                if (c.mediaId == mediaId && !kept.contains(c.id)) {
                    removed.add(c.id);
                }
            }
            // The shop's rows leave the shared list and come back at its end in the order sent.
            catalog.channels.removeIf(c -> c.mediaId == mediaId);
            catalog.channels.addAll(saved);
            for (int id : removed) {
                leaveCourses(catalog, mediaId, id);
            }
            return "已保存";
        });
        // ShopBeautyPresenter.postChannelRemove: channelId.
        backend.route("dashboard/channel/remove", req -> {
            String id = req.required("channelId").trim();
            Catalog.Channel c = id.matches("\\d{1,9}") ? catalog.channel(req.account.media.id, Integer.parseInt(id)) : null;
            if (c == null) {
                throw new ApiError(1, "频道不存在: " + id);
            }
            catalog.channels.remove(c);
            leaveCourses(catalog, c.mediaId, c.id);
            return "已删除";
        });
    }

    private static void leaveCourses(Catalog catalog, int mediaId, int channelId) {
        for (Catalog.Course course : catalog.courses) {
            if (course.mediaId == mediaId) {
                course.channelIds.remove(Integer.valueOf(channelId));
            }
        }
    }

    private static JsonArray array(String text) {
        try {
            JsonElement e = new JsonParser().parse(text);
            if (e.isJsonArray()) {
                return e.getAsJsonArray();
            }
        } catch (JsonParseException e) {
            // answered below
        }
        throw new ApiError(1, "频道列表格式不正确");
    }

    /** The member as text (a number too), or null when absent or JSON null. */
    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }
}
