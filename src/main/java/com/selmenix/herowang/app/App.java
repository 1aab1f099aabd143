package com.selmenix.herowang.app;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import com.selmenix.herowang.db.DBUploadHelper;
import com.selmenix.herowang.preference_config.PreferenceUtil;
import com.selmenix.herowang.utils.CommonUtils;

/**
 * The application (android:name=".app.App"). onCreate opens the settings file that APIService
 * reads for every request and the local database that DBUploadHelper.getInstance() serves.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        PreferenceUtil.init(this);
        DBUploadHelper.init(this);
        CommonUtils.init(this);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
