package com.selmenix.herowang.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.ui.ShareInfo;
import com.selmenix.herowang.local_setting.LocalConstants;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

/**
 * Shares links and pictures to WeChat and hands web pay requests to WeChat Pay, through the
 * WeChat OpenSDK. When WeChat is not installed a toast says so and nothing is sent.
 */
public class ShareHelper {

    private static final int THUMB_SIZE = 150;
    private static final int THUMB_MAX_BYTES = 32 * 1024;

    private final Context appContext;
    private final IWXAPI api;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ShareHelper(Context context) {
        appContext = context.getApplicationContext();
        api = WXAPIFactory.createWXAPI(appContext, LocalConstants.WX_APP_ID, true);
        api.registerApp(LocalConstants.WX_APP_ID);
    }

    /**
     * A helper for one request; it keeps only the application context of the given screen.
     */
    public static ShareHelper getInstance(Context context) {
        return new ShareHelper(context);
    }

    /**
     * Shares shareInfo's page (title, description, url, with img as thumbnail) to scene:
     * 0 chat, 1 moments, 2 favourites (SendMessageToWX.Req scenes). The thumbnail is loaded off
     * the main thread; the page is shared without one when it cannot be loaded.
     */
    public void shareToWX(final ShareInfo shareInfo, final int scene) {
        if (shareInfo == null || !checkInstalled()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap thumb = loadThumb(shareInfo.getImg());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = shareInfo.getUrl();
                        WXMediaMessage message = new WXMediaMessage(webpage);
                        message.title = limit(shareInfo.getTitle(), WXMediaMessage.TITLE_LENGTH_LIMIT);
                        message.description = limit(shareInfo.getDes(), WXMediaMessage.DESCRIPTION_LENGTH_LIMIT);
                        if (thumb != null) {
                            message.thumbData = toThumbData(thumb);
                        }
                        send(message, scene, "webpage");
                    }
                });
            }
        }).start();
    }

    /**
     * Shares bitmap as a picture to scene (0 chat, 1 moments, 2 favourites).
     */
    public void sharePicToWX(Bitmap bitmap, int scene) {
        if (bitmap == null || !checkInstalled()) {
            return;
        }
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
        message.thumbData = toThumbData(bitmap);
        send(message, scene, "img");
    }

    /**
     * Starts WeChat Pay with payInfo, the JSON a web page hands over: appid, partnerid, prepayid,
     * package, noncestr, timestamp, sign (appid defaults to the app's own id).
     */
    public void payToWX(String payInfo) {
        if (TextUtils.isEmpty(payInfo) || !checkInstalled()) {
            return;
        }
        try {
            JSONObject json = new JSONObject(payInfo);
            PayReq req = new PayReq();
            req.appId = json.optString("appid", LocalConstants.WX_APP_ID);
            req.partnerId = json.optString("partnerid");
            req.prepayId = json.optString("prepayid");
            req.packageValue = json.optString("package");
            req.nonceStr = json.optString("noncestr");
            req.timeStamp = json.optString("timestamp");
            req.sign = json.optString("sign");
            if (!api.sendReq(req)) {
                CommonToast.showToast("支付请求发送失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            CommonToast.showToast("支付信息有误");
        }
    }

    private boolean checkInstalled() {
        if (!api.isWXAppInstalled()) {
            CommonToast.showToast(appContext.getString(R.string.not_install_wx));
            return false;
        }
        return true;
    }

    private void send(WXMediaMessage message, int scene, String type) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = type + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        if (!api.sendReq(req)) {
            CommonToast.showToast("分享失败");
        }
    }

    /**
     * Runs on a background thread; null when url is empty or the picture cannot be loaded.
     */
    private Bitmap loadThumb(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            return Glide.with(appContext).load(url).asBitmap().into(THUMB_SIZE, THUMB_SIZE).get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A JPEG of at most THUMB_SIZE px a side and THUMB_MAX_BYTES, as WeChat wants for thumbData.
     */
    private static byte[] toThumbData(Bitmap bitmap) {
        float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        int quality = 90;
        byte[] data;
        do {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
            data = out.toByteArray();
            quality -= 10;
        } while (data.length > THUMB_MAX_BYTES && quality > 10);
        return data;
    }

    private static String limit(String text, int max) {
        if (text == null || text.length() <= max) {
            return text;
        }
        return text.substring(0, max);
    }
}
