package com.selmenix.herowang.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities that are open (BaseActivity adds itself in onCreate and removes itself in
 * onDestroy), so logout can close them all.
 */
public class ActivityContainers {

    private static ActivityContainers instance;

    private final List<Activity> activities = new ArrayList<>();

    private ActivityContainers() {
    }

    public static ActivityContainers getInstance() {
        if (instance == null) {
            instance = new ActivityContainers();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every activity in the list. Each one removes itself later, in its onDestroy.
     */
    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
