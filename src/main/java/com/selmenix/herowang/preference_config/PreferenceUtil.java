/*
 * Keeps one process-wide SharedPreferences for the settings file and reads strings from it. init
 * must run first, since until then the field is null and getString throws a NullPointerException.
 */
package com.selmenix.herowang.preference_config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the app's settings file ("preference_config"). App.onCreate calls init before anything
 * reads it.
 */
public class PreferenceUtil {

    private static final String PREFERENCE_NAME = "preference_config";

    private static SharedPreferences sharedPreferences;

    public static void init(Context context) {
        // Taking the application context keeps the static field from holding on to a screen.
        sharedPreferences = context.getApplicationContext()
                .getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }
}
