// Local replacement of the app's backend API (for this project's host and tests), not the real service.
package backend;

import java.util.function.Function;

/** Every file that registers endpoints; a new endpoint file adds its line here. */
final class Routes {

    private Routes() {
    }

    static void installAll(Backend backend) {
        AuthRoutes.install(backend);
        FileRoutes.install(backend);
        PromotionRoutes.install(backend);
        TradeRoutes.install(backend);
        ImRoutes.install(backend);
        PageRoutes.install(backend);
        AppRoutes.install(backend);
        CommodityRoutes.install(backend);
        MemberRoutes.install(backend);
        FinanceRoutes.install(backend);
        CompoundRoutes.install(backend);
        UploadLogRoutes.install(backend);
        CommunityRoutes.install(backend);
        Catalog catalog = new Catalog(backend);
        CourseRoutes.install(backend, catalog);
        BundleRoutes.install(backend, catalog);
        ChannelRoutes.install(backend, catalog);
        BannerRoutes.install(backend, catalog);
        ShopMediaRoutes.install(backend);
        LiveRoutes.install(backend, catalog);
    }

    /** The enable, disable and remove endpoints of a shop's list, each on the row find names. */
    static void shelf(Backend backend, String enable, String disable, String remove,
                      Function<ApiRequest, Store.Row> find) {
        backend.route(enable, req -> {
            find.apply(req).state = Store.Row.ON;
            return "已上架";
        });
        backend.route(disable, req -> {
            find.apply(req).state = Store.Row.OFF;
            return "已下架";
        });
        backend.route(remove, req -> {
            find.apply(req).removed = true;
            return "已删除";
        });
    }
}
