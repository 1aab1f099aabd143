package com.selmenix.herowang.app;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import com.selmenix.herowang.preference_config.PreferenceUtil;

/**
 * The application (android:name=".app.App"). onCreate opens the settings file that APIService
 * reads for every request.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        PreferenceUtil.init(this);
        com.selmenix.herowang.utils.CommonUtils.init(this);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
