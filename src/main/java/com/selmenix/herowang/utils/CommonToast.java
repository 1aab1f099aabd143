package com.selmenix.herowang.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts for the whole app. A new toast replaces the one still showing, and calls from a
 * background thread are moved to the main thread.
 */
public class CommonToast {

    private static Context appContext;
    private static Toast toast;

    /**
     * Keeps the application context of the given screen; every BaseActivity calls this on
     * creation. Before any call the context that App gave CommonUtils is used.
     */
    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    public static void showToast(int resId) {
        Context context = getContext();
        if (context != null) {
            showToast(context.getString(resId));
        }
    }

    /**
     * A null or empty message shows nothing.
     */
    public static void showToast(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(msg);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(msg);
                }
            });
        }
    }

    private static void show(String msg) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    private static Context getContext() {
        return appContext != null ? appContext : CommonUtils.getAppContext();
    }
}
