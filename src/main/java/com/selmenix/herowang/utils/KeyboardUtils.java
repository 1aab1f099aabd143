package com.selmenix.herowang.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The remembered soft keyboard height (in dip) for panels shown in its place, closing the
 * keyboard, and dip/px conversion.
 */
public class KeyboardUtils {

    private static final String PREFERENCES_NAME = "keyboard";
    private static final String KEY_DEF_HEIGHT = "def_keyboard_height";
    /**
     * Used until a real keyboard height has been measured.
     */
    private static final int DEFAULT_HEIGHT_DIP = 250;

    /**
     * The last keyboard height stored with setDefKeyboardHeight, in dip.
     */
    public static int getDefKeyboardHeight(Context context) {
        return getPreferences(context).getInt(KEY_DEF_HEIGHT, DEFAULT_HEIGHT_DIP);
    }

    /**
     * Remembers height (dip) across restarts.
     */
    public static void setDefKeyboardHeight(Context context, int height) {
        getPreferences(context).edit().putInt(KEY_DEF_HEIGHT, height).apply();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Hides the soft keyboard of the activity context belongs to (also through a themed wrapper).
     */
    public static void closeSoftKeyboard(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static int dip2px(Context context, int dipValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * density + 0.5f);
    }

    public static int px2dip(Context context, int pxValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / density + 0.5f);
    }
}
