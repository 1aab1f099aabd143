// Local replacement of the app's backend API (for this project's host and tests), not the real service.
package backend;

import java.util.ArrayList;
import java.util.List;

/** The shop's navigation channels (backend.md §2.6 #41), kept in the shared Catalog. */
final class ChannelRoutes {

    private ChannelRoutes() {
    }

    static void install(final Backend backend, final Catalog catalog) {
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
    }
}
