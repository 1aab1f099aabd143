package com.selmenix.herowang.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

/**
 * android.util.Log with a default tag, and the device id sent with uploaded logs.
 */
public class LogUtil {

    private static final String TAG = "herowang";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * The IMEI when the phone permission allows reading it, otherwise the ANDROID_ID (newer
     * systems give no IMEI to apps). Never null.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMei(Activity activity) {
        String deviceId = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                deviceId = telephonyManager.getDeviceId();
            }
        } catch (SecurityException ex) {
            Log.w(TAG, "no device id permission");
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceId == null ? "" : deviceId;
    }
}
