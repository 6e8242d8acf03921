/*
 * Tracks live activities through Application lifecycle callbacks once init registers it. Each
 * activity is appended when created and removed when destroyed, so the last entry is the most
 * recently created one still alive. getTopActivity reads that end, and finishAllActivities
 * finishes every tracked activity except those of the given classes. The single shared instance is
 * created eagerly.
 */
package com.zy.kotlinMvvm.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Activity 栈管理: keeps the live activities in the order they were created
 */
public final class ActivityStackManager implements Application.ActivityLifecycleCallbacks {

    private static final ActivityStackManager sInstance = new ActivityStackManager();

    private final List<Activity> mActivities = new ArrayList<>();

    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        return sInstance;
    }

    /**
     * Until this is called the list stays empty and getTopActivity returns null.
     */
    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public Activity getTopActivity() {
        // Returns the most recently created activity, not necessarily the one in the foreground:
        // an older activity brought back to the front keeps its place in the list.
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    /**
     * 销毁所有的 Activity，除了这些 Class 之外
     */
    @SafeVarargs
    public final void finishAllActivities(Class<? extends Activity>... classArray) {
        // Classes are matched exactly, so a subclass of a kept class is still finished. With no
        // arguments, every tracked activity is finished.
        List<Class<? extends Activity>> keep = Arrays.asList(classArray);
        // Loops over a copy so that removals by onActivityDestroyed cannot disturb the loop.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!keep.contains(activity.getClass())) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removes by equality; an activity that was never added is ignored.
        mActivities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
