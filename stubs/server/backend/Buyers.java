// Local replacement of the app's backend API (for this project's host and tests), not the real service.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The buyers of each shop, from seed.json "buyers": {"<media id>": [buyer, ...]}: the users its trades,
 * promoter applications and IM chats name. Read-only.
 */
final class Buyers {

    /** A buyer (platform user): id is the IM id behind "u.<id>"; birth yyyyMMdd, gender 1 male / 2 female. */
    static class Buyer {
        int id;
        String nick;
        String avatar;
        String mobile;
        String birth;
        int gender;
    }

    private final Map<Integer, Map<Integer, Buyer>> byShop = new HashMap<>();

    Buyers(Store store) {
        JsonObject section = store.seed.getAsJsonObject("buyers");
        if (section == null) {
            return;
        }
        Gson gson = new Gson();
        for (Map.Entry<String, JsonElement> shop : section.entrySet()) {
            Map<Integer, Buyer> buyers = new LinkedHashMap<>();
            for (Buyer b : gson.fromJson(shop.getValue(), Buyer[].class)) {
                buyers.put(b.id, b);
            }
            byShop.put(Integer.valueOf(shop.getKey()), buyers);
        }
    }

    /** That shop's buyer of that id, or null. */
    Buyer find(int mediaId, int userId) {
        Map<Integer, Buyer> buyers = byShop.get(mediaId);
        return buyers == null ? null : buyers.get(userId);
    }

    /** Like find, for seed data: a missing buyer is a broken seed file. */
    Buyer seeded(int mediaId, int userId) {
        Buyer b = find(mediaId, userId);
        if (b == null) {
            throw new IllegalStateException("seed.json: shop " + mediaId + " has no buyer " + userId);
        }
        return b;
    }

    /** {id, nick, avatar}: the user as the applies list shows it. */
    static Map<String, Object> brief(Buyer b) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", b.id);
        user.put("nick", b.nick);
        user.put("avatar", b.avatar);
        return user;
    }
}
