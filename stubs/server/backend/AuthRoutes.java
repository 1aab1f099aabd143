// Local replacement of the app's backend API (for this project's host and tests), not the real service.
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

/** Sign-in and session refresh. */
final class AuthRoutes {

    private AuthRoutes() {
    }

    static void install(final Backend backend) {
        backend.openRoute("dashboard/media/signin", req -> {
            if (req.param("wx") != null) {
                // Stands in for WeChat's code exchange: the code the seed gives an account signs that account in.
                Object code = ApiRequest.parse(req.param("wx"), Map.class, "微信登录参数不正确").get("code");
                for (Store.Account account : backend.store.accounts) {
                    if (account.wxCode != null && account.wxCode.equals(code)) {
                        return loginResult(backend.store.newSession(account));
                    }
                }
                throw new ApiError(2, "微信授权无效，请重新登录");
            }
            Store.Account account = backend.store.account(req.param("username"));
            if (account == null || !account.password.equals(req.param("password"))) {
                throw new ApiError(1, "用户名或密码错误");
            }
            return loginResult(backend.store.newSession(account));
        });
        // "client" (an opaque device string) is accepted and not used.
        backend.route("dashboard/media/refresh_session", req -> loginResult(backend.store.newSession(req.account)));
    }

    /** LoginResp.ResultBean shape. */
    static Map<String, Object> loginResult(Store.Session session) {
        Store.Account account = session.account;
        Map<String, Object> sessionJson = new LinkedHashMap<>();
        sessionJson.put("id", session.id);
        sessionJson.put("mediaId", account.media.id);
        sessionJson.put("expire", Store.date(session.expire));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("media", account.media);
        result.put("session", sessionJson);
        result.put("features", account.features);
        result.put("userSession", single("id", session.userSessionId));
        result.put("weixin", single("nick", account.media.name));
        result.put("hasQuota", 1);
        return result;
    }

    private static Map<String, Object> single(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }
}
