package com.selmenix.herowang.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.regex.Pattern;

/**
 * App-wide helpers: the application context, the persistent key-value store ("sys map"), app
 * folders, screen sizes, number formatting and the soft keyboard watcher. App.onCreate calls init
 * before anything else uses this class.
 */
public class CommonUtils {

    /**
     * Own settings file of the sys map (stored login, fonts, first-open flag, update data).
     */
    private static final String SYS_MAP_NAME = "sys_map";

    /**
     * Design width the audio wave drawing is laid out for.
     */
    private static final float DESIGN_WIDTH_PX = 720f;

    private static final Pattern CHINESE = Pattern.compile("[\u4e00-\u9fa5]");

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    // <editor-fold desc="sys map">

    private static SharedPreferences getSysPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(SYS_MAP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores value under key, replacing the previous value. It is kept across restarts.
     */
    public static void addSysMap(String key, String value) {
        addSysMap(appContext, key, value);
    }

    public static void addSysMap(Context context, String key, String value) {
        getSysPreferences(context).edit().putString(key, value).commit();
    }

    /**
     * Returns null when nothing was ever stored under key.
     */
    public static String getSysMap(String key) {
        return getSysPreferences(appContext).getString(key, null);
    }
    // </editor-fold>

    // <editor-fold desc="folders and files">

    /**
     * The app's own folder on external storage (internal files folder when none is mounted),
     * ending in "/".
     */
    public static String getAppDirPath() {
        File dir = appContext.getExternalFilesDir(null);
        if (dir == null) {
            dir = appContext.getFilesDir();
        }
        return ensureDir(dir);
    }

    /**
     * Folder for cached images, ending in "/".
     */
    public static String getAppCacheImageDirPath() {
        File cache = appContext.getExternalCacheDir();
        if (cache == null) {
            cache = appContext.getCacheDir();
        }
        return ensureDir(new File(cache, "image"));
    }

    /**
     * Folder for pictures the user made in the app, ending in "/".
     */
    public static String getFundFilesDirPath() {
        File dir = appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(appContext.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        return ensureDir(dir);
    }

    private static String ensureDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * Copies the file at oldPath to newPath and returns newPath. When the copy fails oldPath is
     * returned, so the caller keeps using the original file.
     */
    public static String copyFile(String oldPath, String newPath) {
        File oldFile = new File(oldPath);
        File newFile = new File(newPath);
        if (!oldFile.isFile()) {
            return oldPath;
        }
        if (newFile.getParentFile() != null && !newFile.getParentFile().exists()) {
            newFile.getParentFile().mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(oldFile);
            out = new FileOutputStream(newFile);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return newPath;
        } catch (IOException e) {
            e.printStackTrace();
            return oldPath;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Deletes everything inside the folder filePath; with deleteThisPath the file or folder
     * itself goes too.
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    deleteFolderFile(child.getAbsolutePath(), true);
                }
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }
    // </editor-fold>

    // <editor-fold desc="app and device">

    /**
     * The installed versionName, "" when it cannot be read.
     */
    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Describes this client for the session refresh: platform, system version, device model,
     * app version and the device's ANDROID_ID, as a JSON object.
     */
    public static String getLocalClient(Context context) {
        JSONObject client = new JSONObject();
        try {
            client.put("platform", "android");
            client.put("osVersion", Build.VERSION.RELEASE);
            client.put("model", Build.MODEL);
            client.put("appVersion", getAppVersionName(context));
            String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            client.put("deviceId", deviceId == null ? "" : deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return client.toString();
    }

    /**
     * True when no process of this app is in the foreground.
     */
    public static boolean isAppOnBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return true;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName != null && process.processName.startsWith(packageName)
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return false;
            }
        }
        return true;
    }

    /**
     * True while the lock screen is showing.
     */
    public static boolean isLockScreeen(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isKeyguardLocked();
    }
    // </editor-fold>

    // <editor-fold desc="screen and resources">

    public static int getColorById(int colorId) {
        return ContextCompat.getColor(appContext, colorId);
    }

    public static int getScreenWidth(Activity activity) {
        return getMetrics(activity).widthPixels;
    }

    /**
     * Screen width relative to the 720 px design width, e.g. 1.5 on a 1080 px wide screen.
     */
    public static float getWidthPixelsProportion(Activity activity) {
        return getMetrics(activity).widthPixels / DESIGN_WIDTH_PX;
    }

    /**
     * Pixels per dip of this screen, e.g. 3.0 on a 480 dpi screen.
     */
    public static float getXdip(Activity activity) {
        return getMetrics(activity).density;
    }

    private static DisplayMetrics getMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * Calls the listener each time the soft keyboard opens or closes, with the keyboard height in
     * pixels. The keyboard counts as open when it covers more than a quarter of the window.
     * Nothing is reported for the first layout while it is closed.
     */
    public static void observeSoftKeyboard(Activity activity, final OnSoftKeyboardChangeListener listener) {
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean wasVisible;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int height = decorView.getHeight();
                int keyboardHeight = Math.max(0, height - rect.bottom);
                boolean visible = keyboardHeight > height / 4;
                if (visible != wasVisible) {
                    wasVisible = visible;
                    listener.onSoftKeyBoardChange(keyboardHeight, visible);
                }
            }
        });
    }

    public interface OnSoftKeyboardChangeListener {
        void onSoftKeyBoardChange(int softKeybardHeight, boolean visible);
    }
    // </editor-fold>

    // <editor-fold desc="text and numbers">

    /**
     * Counts below 10000 as they are; larger ones in units of 万 with one decimal, rounded down
     * (12345 gives "1.2万").
     */
    public static String getFormatData(int num) {
        if (num < 10000) {
            return String.valueOf(num);
        }
        return new BigDecimal(num).divide(new BigDecimal(10000), 1, RoundingMode.DOWN).toPlainString() + "万";
    }

    /**
     * Whole minutes in the given seconds (125 gives 2).
     */
    public static int convertMinFromSeconds(int seconds) {
        return seconds / 60;
    }

    public static boolean isContainChinese(String str) {
        return str != null && CHINESE.matcher(str).find();
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }
    // </editor-fold>
}
