// Local replacement of the app's backend API (for this project's host and tests), not the real service.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * IM user directory: the name and avatar of the caller's shop's buyers by IM user
 * name "u.<user id>". Answered as a bare array of UserInfoBean {username, name, avatar, readOnly}.
 */
final class ImRoutes {

    static final String USER_PREFIX = "u.";

    private ImRoutes() {
    }

    static void install(final Backend backend) {
        final Buyers buyers = new Buyers(backend.store);
        // usernames: one "u.<id>" as the app sends it; a comma list or a JSON array of them is taken too.
        backend.route("dashboard/im/userinfo", req -> {
            List<Object> result = new ArrayList<>();
            for (String name : names(req.required("usernames"))) {
                String digits = name.startsWith(USER_PREFIX) ? name.substring(USER_PREFIX.length()) : name;
                if (!digits.matches("\\d{1,9}")) {
                    throw new ApiError(1, "用户名不正确: " + name);
                }
                Buyers.Buyer b = buyers.find(req.account.media.id, Integer.parseInt(digits));
                if (b == null) {
                    throw new ApiError(1, "用户不存在: " + name);
                }
                Map<String, Object> user = new LinkedHashMap<>();
                user.put("username", USER_PREFIX + b.id);
                user.put("name", b.nick);
                user.put("avatar", b.avatar);
                user.put("readOnly", 0);
                result.add(user);
            }
            return result;
        });
    }

    private static List<String> names(String text) {
        String trimmed = text.trim();
        List<String> names = new ArrayList<>();
        if (trimmed.startsWith("[")) {
            try {
                names.addAll(Arrays.asList(new Gson().fromJson(trimmed, String[].class)));
            } catch (JsonParseException e) {
                throw new ApiError(1, "用户名列表格式不正确");
            }
        } else {
            names.addAll(Arrays.asList(trimmed.split(",")));
        }
        List<String> clean = new ArrayList<>();
        for (String n : names) {
            if (n != null && !n.trim().isEmpty()) {
                clean.add(n.trim());
            }
        }
        if (clean.isEmpty()) {
            throw new ApiError(1, "缺少参数 usernames");
        }
        return clean;
    }
}
