// Local replacement of the app's backend API (for this project's host and tests), not the real service.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The shop's own settings: its profile (name and logo live in the account's
 * media, so a sign-in or session refresh answers the changed values too), the QR code of its shop
 * page, the share-link setting and the public-account name card. Seeded from seed.json
 * "shareSettings": {"<media id>": {title, detail, img}} and "namecards": {"<media id>": {name,
 * enabled, delayHours, img}}; a shop without one gets the defaults below.
 */
final class ShopMediaRoutes {

    /** StoreInfoAdapter limits the name to 29 characters. */
    static final int SHOP_NAME_MAX = 29;
    /** ShareSettingAdapter limits the description to 20 characters. */
    static final int SHARE_DETAIL_MAX = 20;
    /** PublicCodeSettingAdapter: name at most 15 characters, hours at most 7 digits. */
    static final int CARD_NAME_MAX = 15;
    static final int CARD_HOURS_MAX = 9999999;
    static final int QR_MIN = 50;
    static final int QR_MAX = 1000;
    /** The prefix StoreInfoActivity strips before decoding (the picture itself is a PNG). */
    static final String QR_PREFIX = "data:image/jpg;base64,";

    /** ShareSettingBean shape. */
    static class ShareSetting {
        String title;
        String detail;
        String img;
    }

    /** CardBean shape: enabled 1 on / 0 off. */
    static class Card {
        String name;
        int enabled;
        int delayHours;
        String img;
    }

    private ShopMediaRoutes() {
    }

    static void install(final Backend backend) {
        final Map<Integer, ShareSetting> shares = load(backend.store, "shareSettings", ShareSetting.class);
        final Map<Integer, Card> cards = load(backend.store, "namecards", Card.class);

        // StoreInfoPresenter.postProfile: no params; MediaUserBean.
        backend.route("dashboard/media/profile", req -> req.account.media);
        // StoreInfoPresenter.postUpdateProfilt: kv = JSON {name, img} (img left out when null), fetchUpdated "1".
        // Only the keys sent change; the answer is the updated MediaUserBean.
        backend.route("dashboard/media/update_profile", req -> {
            JsonObject kv = ApiRequest.parse(req.required("kv"), JsonObject.class, "店铺信息格式不正确");
            String name = null;
            String img = null;
            for (Map.Entry<String, JsonElement> e : kv.entrySet()) {
                if (!e.getValue().isJsonNull() && !e.getValue().isJsonPrimitive()) {
                    throw new ApiError(1, "店铺信息格式不正确: " + e.getKey());
                }
                String value = e.getValue().isJsonNull() ? "" : e.getValue().getAsString().trim();
                if (e.getKey().equals("name")) {
                    if (value.isEmpty()) {
                        throw new ApiError(1, "店铺名称不能为空");
                    }
                    if (value.length() > SHOP_NAME_MAX) {
                        throw new ApiError(1, "店铺名称不能超过" + SHOP_NAME_MAX + "个字");
                    }
                    name = value;
                } else if (e.getKey().equals("img")) {
                    if (value.isEmpty()) {
                        throw new ApiError(1, "请上传店铺LOGO");
                    }
                    img = value;
                } else {
                    throw new ApiError(1, "不能修改的店铺信息: " + e.getKey());
                }
            }
            Store.Media media = req.account.media;
            if (name != null) {
                media.name = name;
            }
            if (img != null) {
                media.img = img;
            }
            return media;
        });
        // StoreInfoPresenter.getScondCode: width, height ("200"); a QR code of the shop page's URL
        // (what dashboard/media/shop_url answers), as QR_PREFIX + base64 of a PNG.
        backend.route("dashboard/media/qrcode", req -> {
            int width = size(req.param("width"), "width");
            int height = size(req.param("height"), "height");
            Route shopUrl = backend.registered("dashboard/media/shop_url");
            if (shopUrl == null) {
                throw new ApiError(1, "店铺主页不可用");
            }
            String url = String.valueOf(shopUrl.handle(req));
            return QR_PREFIX + Base64.getEncoder().encodeToString(qrPng(url, width, height));
        });
        // ShareSettingPresenter.postshareSetting: no params; ShareSettingBean.
        backend.route("dashboard/media/share_setting", req -> share(req, shares));
        // ShareSettingPresenter.postsaveShareSetting: setting = JSON ShareSettingBean.
        backend.route("dashboard/media/save_share_setting", req -> {
            ShareSetting sent = ApiRequest.parse(req.required("setting"), ShareSetting.class, "分享设置格式不正确");
            ShareSetting setting = new ShareSetting();
            setting.title = sent.title == null ? "" : sent.title.trim();
            setting.detail = sent.detail == null ? "" : sent.detail.trim();
            setting.img = sent.img == null ? "" : sent.img.trim();
            if (setting.title.isEmpty()) {
                throw new ApiError(1, "请填写链接标题");
            }
            if (setting.detail.length() > SHARE_DETAIL_MAX) {
                throw new ApiError(1, "链接描述不能超过" + SHARE_DETAIL_MAX + "个字");
            }
            if (setting.img.isEmpty()) {
                throw new ApiError(1, "请上传链接配图");
            }
            shares.put(req.account.media.id, setting);
            return "保存成功";
        });
        // CodeCardSettingPresenter.postGetCard: no params; CardBean.
        backend.route("dashboard/media/namecard", req -> {
            Card card = cards.get(req.account.media.id);
            if (card == null) {
                card = new Card();
                card.name = "";
                card.img = "";
            }
            return card;
        });
        // CodeCardSettingPresenter.postSaveCard: card = JSON CardBean {name, enabled, delayHours, img}.
        backend.route("dashboard/media/save_namecard", req -> {
            Card sent = ApiRequest.parse(req.required("card"), Card.class, "名片信息格式不正确");
            Card card = new Card();
            card.name = sent.name == null ? "" : sent.name.trim();
            card.img = sent.img == null ? "" : sent.img.trim();
            card.enabled = sent.enabled;
            card.delayHours = sent.delayHours;
            if (card.enabled != 0 && card.enabled != 1) {
                throw new ApiError(1, "启用状态不正确: " + card.enabled);
            }
            if (card.name.isEmpty()) {
                throw new ApiError(1, "请输入名称");
            }
            if (card.name.length() > CARD_NAME_MAX) {
                throw new ApiError(1, "名称不能超过" + CARD_NAME_MAX + "个字");
            }
            if (card.delayHours < 0 || card.delayHours > CARD_HOURS_MAX) {
                throw new ApiError(1, "延迟小时数不正确: " + card.delayHours);
            }
            if (card.img.isEmpty()) {
                throw new ApiError(1, "请上传二维码图片");
            }
            cards.put(req.account.media.id, card);
            return "保存成功";
        });
    }

    /** The shop's share setting; before one is saved, the shop's name and logo with no description. */
    private static ShareSetting share(ApiRequest req, Map<Integer, ShareSetting> shares) {
        ShareSetting setting = shares.get(req.account.media.id);
        if (setting == null) {
            setting = new ShareSetting();
            setting.title = req.account.media.name;
            setting.detail = "";
            setting.img = req.account.media.img;
        }
        return setting;
    }

    private static int size(String text, String name) {
        try {
            int size = Integer.parseInt(text == null ? "" : text.trim());
            if (size >= QR_MIN && size <= QR_MAX) {
                return size;
            }
        } catch (NumberFormatException e) {
            // answered below
        }
        throw new ApiError(1, "二维码尺寸不正确: " + name + "=" + text);
    }

    /** A grayscale PNG, width x height, of the QR code of text (black modules on white). */
    static byte[] qrPng(String text, int width, int height) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            throw new ApiError(1, "二维码生成失败: " + e.getMessage());
        }
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        return CompoundRoutes.Png.encode(w, h, CompoundRoutes.Png.GRAY, (row, y) -> {
            for (int x = 0; x < w; x++) {
                row[x + 1] = (byte) (matrix.get(x, y) ? 0x00 : 0xFF);
            }
        });
    }

    private static <T> Map<Integer, T> load(Store store, String sectionName, Class<T> type) {
        Map<Integer, T> map = new LinkedHashMap<>();
        JsonObject section = store.seed.getAsJsonObject(sectionName);
        if (section != null) {
            Gson gson = new Gson();
            for (Map.Entry<String, JsonElement> shop : section.entrySet()) {
                map.put(Integer.parseInt(shop.getKey()), gson.fromJson(shop.getValue(), type));
            }
        }
        return map;
    }
}
