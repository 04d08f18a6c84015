/*
 * Keeps one shared object per process that passes activity lifecycle events to an optional
 * GameLifecycleCallback, but only when GmsCore.isGoogleService reports false for the application's
 * package name. Resume and pause are paired through the volatile loadCreate flag, so a run of
 * resumes reaches the callback once until a pause clears the flag; picture-in-picture mode lets
 * every resume through. Each resume adds its activity to a list, each pause removes it, and
 * clearActivity finishes whatever remains. Create events are throttled to one per 2000 ms using
 * mExitTime.
 */
package com.gf.bean;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import chongya.haiwai.sandbox.d.GmsCore;

import com.gf.fun_interface.GameLifecycleCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PluginLoadApk {
    public List<String> bindPacakgeNameLists = new ArrayList<String>();
    /**
     * Guarded by the synchronized pause, resume and clearActivity methods, which are the only code
     * here that touches it.
     */
    public List<Activity> activities = new ArrayList<Activity>();
    /**
     * Volatile so that the double-checked locking in getSingleton publishes a fully built object
     * to other threads.
     */
    public static volatile PluginLoadApk instance;
    public GameLifecycleCallback lifecycleCallback;
    /**
     * Time of the last forwarded create. It starts at 0, so the first create always passes the
     * 2000 ms check.
     */
    public long mExitTime;

    /**
     * True from a forwarded resume until the next pause that gets through.
     */
    public volatile boolean loadCreate = false;
    public volatile boolean picture_in_picture = false;

    public static PluginLoadApk getSingleton() {
        // Fast path without the lock. The second null check inside the lock means two threads
        // racing on the first call still create only one instance.
        if (instance != null) return instance;
        synchronized (PluginLoadApk.class) {
            if (instance == null) {
                instance = new PluginLoadApk();
            }
        }
        return instance;
    }

    /**
     * Despite its name, this tests the package name, not the process. It returns false for names
     * GmsCore counts as its services, and every forwarder checks it first.
     */
    private boolean getMainProcess(Application application) {
        String packageName = application.getPackageName();
        return !GmsCore.isGoogleService(packageName);
    }

    public void callActivityCreate(Activity activity) {
        // Example: with the last forwarded create at 10,000 ms, a create at 11,500 ms is dropped
        // (1,500 ≤ 2,000) and the timestamp stays the same, while one at 12,100 ms goes through.
        // The timestamp moves even when no callback is set.
        if (getMainProcess(activity.getApplication()) && (System.currentTimeMillis() - mExitTime) > 2000) {
            if (lifecycleCallback != null) {
                lifecycleCallback.onActivityCreate(activity);
            }
            mExitTime = System.currentTimeMillis();
        }


    }

    public void callActivityDestroy(Activity activity) {
        if (getMainProcess(activity.getApplication())) {
            if (lifecycleCallback != null) {
                lifecycleCallback.onActivityDestroy(activity);
            }
        }

    }

    public synchronized void callActivityPause(Activity activity, boolean restart) {
        Log.w("xuanfu", "Pause ^^ " + restart);
        // The activity leaves the list before the flag check, so it is removed even when the pause
        // is not forwarded.
        activities.remove(activity);
        if (!loadCreate) {
            return;
        }
        Log.w("xuanfu", "Pause ** " + restart);
        // Only the first pause after a forwarded resume reaches the callback. Clearing the flag
        // re-arms resume forwarding. The restart argument is only logged.
        loadCreate = false;
        if (getMainProcess(activity.getApplication())) {
            if (lifecycleCallback != null) {
                lifecycleCallback.onActivityPause(activity);
            }
        }
    }

    public synchronized void callActivityResume(Activity activity, boolean restart) {
        Log.w("xuanfu", "Resume == " + restart);
        // Added on every resume, before any gating.
        activities.add(activity);
        // Outside picture-in-picture mode, only a resume made while loadCreate is false goes
        // through, and it sets the flag. In that mode every resume goes through and the flag is
        // left as it is.
        if (!picture_in_picture) {
            if (loadCreate) {
                return;
            }
            loadCreate = true;
        }
        Log.w("xuanfu", "Resume && " + restart);
        //外部调用Resume
        if (getMainProcess(activity.getApplication())) {
            if (lifecycleCallback != null) {
                lifecycleCallback.onActivityResume(activity);
            }
        }
    }

    public void callActivityStop(Activity activity) {
        if (getMainProcess(activity.getApplication())) {
            if (lifecycleCallback != null) {
                lifecycleCallback.onActivityStop(activity);
            }
        }
    }

    public static String getAppName(Context context, int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Walks the running processes and returns the name of the first one whose pid matches, or
        // null when none does.
        List<ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
        Iterator<ActivityManager.RunningAppProcessInfo> i = l.iterator();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (i.next());
            try {
                if (info.pid == pID) {
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return processName;
    }

    /**
     * Finishes every tracked activity and then empties the list. Holding the lock keeps pause and
     * resume from changing the list while it is walked.
     */
    public synchronized void clearActivity() {
        if (activities.size() > 0) {
            for (int i = 0; i < activities.size(); i++) {
                activities.get(i).finish();
            }
        }
        activities.clear();
    }

    public void initPlugin(Application application) {
        // The callback must be set through setGameLifecycleCallback before this call, or the init
        // is silently skipped.
        if (getMainProcess(application)) {
            if (lifecycleCallback != null) {
                lifecycleCallback.initApplication(application);
            }
        }
    }

    public void setGameLifecycleCallback(GameLifecycleCallback callback) {
        Log.w("lxy", android.os.Process.myPid() + "--");
        // Replaces any earlier callback. Passing null turns off all forwarding.
        lifecycleCallback = callback;
    }

    public boolean isLoadCreate() {
        return loadCreate;
    }

    public void setBindPacakgeNameLists(List<String> bindPacakgeNameLists) {
        this.bindPacakgeNameLists = bindPacakgeNameLists;
    }

    public boolean isPicture_in_picture() {
        return picture_in_picture;
    }

    public void setPicture_in_picture(boolean picture_in_picture) {
        // When true, callActivityResume forwards every resume, whatever the state of loadCreate.
        this.picture_in_picture = picture_in_picture;
    }
}
