/*
 * Keeps a singleton list of AppCompatActivity instances so they can all be closed together.
 * Activities are registered with addActivity and dropped with removeActivity. removeAll finishes
 * each one that is not yet destroyed and then empties the list.
 */
package com.selmenix.herowang.flow_ins;

import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityListIns {

    private static ActivityListIns instance;
    private List<AppCompatActivity> list = new ArrayList<>();


    public static ActivityListIns getInstance() {
        if (instance == null)
            instance = new ActivityListIns();
        return instance;
    }

    public void addActivity(AppCompatActivity act) {
        list.add(act);
    }

    /**
     * Returns the live list, not a copy, so changes made by callers change what removeAll will
     * later finish.
     */
    public List<AppCompatActivity> getList() {
        return list;
    }

    public void removeActivity(AppCompatActivity act) {
        list.remove(act);
    }

    public void removeAll() {
        // Activities that are already destroyed are skipped, so finish is only called on live
        // ones; the list is cleared afterwards either way.
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).isDestroyed())
                list.get(i).finish();
        }
        list.clear();
    }

}
