package com.gf.p;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the live activities of the game's process, so that the game can be closed as a whole.
 */
public class ActivityLifecycleHelper implements Application.ActivityLifecycleCallbacks {
    private static final ActivityLifecycleHelper INSTANCE = new ActivityLifecycleHelper();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityLifecycleHelper getInstance() {
        return INSTANCE;
    }

    /** Finishes every live activity of the process. */
    public synchronized void killProcessApp() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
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
