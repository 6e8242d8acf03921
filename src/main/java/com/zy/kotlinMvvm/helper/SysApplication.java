/*
 * Process-wide registry of activities so that exit() can finish them all; an activity stays in the
 * list until exit() runs.
 */
package com.zy.kotlinMvvm.helper;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册过的 Activity 列表: exit() finishes every registered activity and forgets them
 */
public final class SysApplication {

    private static final SysApplication sInstance = new SysApplication();

    private final List<Activity> mActivities = new ArrayList<>();

    private SysApplication() {
    }

    public static SysApplication getInstance() {
        return sInstance;
    }

    public void addActivity(Activity activity) {
        if (activity != null && !mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    public void exit() {
        // The loop runs over a snapshot and the list is emptied first, so the loop does not depend
        // on the list while the activities finish.
        List<Activity> activities = new ArrayList<>(mActivities);
        mActivities.clear();
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
