// Local replacement of the app's backend API (for this project's host and tests), not the real service.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Paging by marker/limit: {list, marker, hasMore}. The marker is the key of the last row
 * sent, so rows that leave the list meanwhile (a trade shipped, an application decided) shift nothing.
 */
final class Pages {

    static final int DEFAULT_LIMIT = 10;

    private Pages() {
    }

    /**
     * One page of the rows of ordered (display order) that pass shown; ordered holds every row the
     * marker may name, shown or not. The marker answered is "" when no more rows follow.
     */
    static <T> Map<String, Object> page(ApiRequest req, List<T> ordered, Predicate<T> shown,
                                        Function<T, String> key, Function<T, Object> json) {
        int limit = limit(req.param("limit"), DEFAULT_LIMIT);
        String marker = req.param("marker");
        int start = 0;
        if (marker != null && !marker.isEmpty()) {
            start = -1;
            for (int i = 0; i < ordered.size(); i++) {
                if (key.apply(ordered.get(i)).equals(marker)) {
                    start = i + 1;
                    break;
                }
            }
            if (start < 0) {
                throw new ApiError(1, "翻页标记无效: " + marker);
            }
        }
        List<Object> list = new ArrayList<>();
        String last = "";
        boolean hasMore = false;
        for (int i = start; i < ordered.size(); i++) {
            T row = ordered.get(i);
            if (!shown.test(row)) {
                continue;
            }
            if (list.size() == limit) {
                hasMore = true;
                break;
            }
            list.add(json.apply(row));
            last = key.apply(row);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("list", list);
        result.put("marker", hasMore ? last : "");
        result.put("hasMore", hasMore);
        return result;
    }

    /** A sent page size: a whole number above zero; fallback when absent or "". */
    static int limit(String text, int fallback) {
        if (text == null || text.isEmpty()) {
            return fallback;
        }
        try {
            int limit = Integer.parseInt(text.trim());
            if (limit > 0) {
                return limit;
            }
        } catch (NumberFormatException e) {
            // answered below
        }
        throw new ApiError(1, "每页条数不正确: " + text);
    }
}
