package com.gf.fun_interface;

import android.app.Activity;
import android.app.Application;

/**
 * What the game side does at each step of the launched game's life (PluginLoadApk calls it).
 */
public interface GameLifecycleCallback {
    void initApplication(Application application);

    void onActivityCreate(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityDestroy(Activity activity);

    void onActivityStop(Activity activity);
}
