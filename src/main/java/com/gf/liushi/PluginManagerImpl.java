/*
 * Hosts plugins loaded at runtime from APK files and passes the host activity's lifecycle events
 * and commands to them by reflection. Three slots hold instances of com.gf.liushi.Py: plugin from
 * app-debug.apk, and pluginBy and pluginGC from the BY and GG files. Each has its own context
 * built by loadPath over a DexClassLoader. The status field (0, 1 or 2) chooses which slot
 * receives lifecycle calls and sendNative results, while loadApkplugin records which of BY and GG
 * was last loaded so removePlugin can target it. loadNewapk is the command entry point: it
 * switches or shows slots, sets HookLauncher speed, or stops the package and kills the process.
 */
package com.gf.liushi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.Keep;

import chongya.haiwai.sandbox.BlackBoxCore;

import com.gf.p.ActivityLifecycleHelper;
import com.gf.p.ContextWrapperImpl;
import com.gf.p.Utils;
import com.gf.p.bean.CloudArchiveShareVosBean;
import com.gf.p.bean.MyCloudFileEntity;
import com.modifier.aidl.IResultListener;

import dalvik.system.DexClassLoader;

import xhook.game.speed.accel.core.HookLauncher;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class PluginManagerImpl {

    /**
     * 0 until a BY or GG command loads a slot, then 1 for BY or 2 for GG. Only removePlugin reads
     * it.
     */
    public int loadApkplugin;
    /**
     * Set by the "remove" command and never cleared here. Afterwards, a BY or GG command on an
     * already loaded slot re-runs callActivityCreate instead of only toggling visibility.
     */
    public boolean isRemove = false;

    public static PluginManagerImpl mPluginManagerImpl = null;
    /**
     * Context of the base plugin from loadPath. game_finish also uses it for the package name, so
     * it must be loaded before that command.
     */
    public Context context;

    public String TAG = "janus_plugin";
    public Activity activity;
    public Application application;
    /**
     * Defaults to 0, so the first initPlugin call loads the base plugin.
     */
    public int status;
    public Object plugin;//操作上个进程的插件
    public Object pluginBy;//被控进行的第三方插件
    public Object pluginGC;//被控进行的谷歌插件
    public Context contextBy;
    public Context contextGC;
    public ClassLoader appclassLoader;
    public MessageHandler handler;
    public boolean isLoadJiaLib;
    /**
     * Factor handed to HookLauncher.setJiasu. jiasuinit resets it to 1.0, and "name##value"
     * commands replace it.
     */
    public float speed = 1.0f;

    public static PluginManagerImpl getInstance() {
        // Created lazily, with no locking.
        if (mPluginManagerImpl == null) {
            mPluginManagerImpl = new PluginManagerImpl();
        }
        return mPluginManagerImpl;
    }

    public void initPlugin(Application application, ClassLoader classLoader) {

        // The handler is created first so that results posted to it can reach this instance. The
        // private initPlugin then runs with status still 0, loading the base plugin.
        handler = new MessageHandler(this);
        this.application = application;
        this.appclassLoader = classLoader;
        application.registerActivityLifecycleCallbacks(ActivityLifecycleHelper.getInstance());
        initPlugin(application);
        Log.i(TAG, "initPlugin: ");


    }

    /**
     * 生命周期方法回调
     *
     * @param activity
     */
    private void runMethod(String methodName, Activity activity) {
        // Invokes the method only on the slot that status selects. BY and GG get a method with no
        // arguments, and the base plugin gets one that takes an Activity. Example: with status 1
        // and pluginBy loaded, a pause calls pluginBy.onPause(). A missing method is skipped
        // silently, and exceptions thrown inside the plugin are unwrapped and printed.
        Log.i(TAG, "method: " + methodName + ",status:" + status);

        if (pluginBy != null && status == 1) {
            try {
                Method method = pluginBy.getClass().getMethod(methodName);
                method.setAccessible(true);
                method.invoke(pluginBy);
            } catch (NoSuchMethodException ignore) {

            } catch (IllegalAccessException ignore) {

            } catch (InvocationTargetException e) {
                System.out.println("PluginManagerImpl 内部未被捕获的异常");
                e.getTargetException().printStackTrace();
            }
        }

        if (pluginGC != null && status == 2) {
            try {
                Method method = pluginGC.getClass().getMethod(methodName);
                method.setAccessible(true);
                method.invoke(pluginGC);
            } catch (NoSuchMethodException ignore) {

            } catch (IllegalAccessException ignore) {

            } catch (InvocationTargetException e) {
                System.out.println("PluginManagerImpl 内部未被捕获的异常");
                e.getTargetException().printStackTrace();
            }
        }
        if (plugin != null && status == 0) {
            try {
                Method method = plugin.getClass().getMethod(methodName, Activity.class);
                method.setAccessible(true);
                method.invoke(plugin, activity);
            } catch (NoSuchMethodException ignore) {
            } catch (IllegalAccessException ignore) {
            } catch (InvocationTargetException e) {
                System.out.println("PluginManagerImpl 内部未被捕获的异常");
                e.getTargetException().printStackTrace();
            }
        }
    }


    /**
     * 发送数据到被控进程
     */
    public static void sendNative(String dataStr, String methodName, WeakReference<PluginManagerImpl> reference) throws Exception {
        // At status 0 nothing is sent. At 1 or 2 the public methodName(String) on that slot is
        // invoked. Any failure, including a null slot, reaches the caller, which is
        // MessageHandler's catch.
        PluginManagerImpl pluginManagerImpl = reference.get();
        if (pluginManagerImpl != null) {
            int status = pluginManagerImpl.status;
            if (status == 1) {
                Method method = reference.get().pluginBy.getClass().getMethod(methodName, String.class);
                method.setAccessible(true);
                method.invoke(reference.get().pluginBy, dataStr);
            } else if (status == 2) {
                Method method = reference.get().pluginGC.getClass().getMethod(methodName, String.class);
                method.setAccessible(true);
                method.invoke(reference.get().pluginGC, dataStr);
            }
        }
    }

    /**
     * 方法被回调，并持有一个activity
     *
     * @param activity
     */

    public void callActivityCreate(Activity activity) {
        Log.i(TAG, "callActivityCreate: activity 0 plugin " + plugin);
        // The stored activity is reused later by loadNewapk and the private initPlugin when they
        // re-create a slot.
        this.activity = activity;
        if (status == 0 && plugin != null) {
            try {
                String jiasvalue = Utils.readExternal(Utils.JIASU_FILENAME);
                // Only the exact text "on" enables the flag. A null or any other value gives
                // false.
                boolean isJiasu = "on".equals(jiasvalue);
                bmPackageName = Utils.readExternal(Utils.PACKAGENAME_FILENAME);
                Log.w("lxy","callActivityCreate bmPackageName:"+bmPackageName +",   kaiguan:"+jiasvalue);

                // The base plugin's onCreate also receives resultListener, which is how network
                // and cloud-file results come back to this class.
                Method method = plugin.getClass().getMethod("onCreate", Context.class, Activity.class, PluginManagerImpl.class
                        , boolean.class, String.class, IResultListener.Stub.class);
                method.setAccessible(true);
                method.invoke(plugin, (Context) context, activity, PluginManagerImpl.this
                        , isJiasu, bmPackageName, resultListener);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (status == 1 && pluginBy != null) {
            Log.i(TAG, "callActivityCreate:contextBy " + contextBy + "status" + status);
            try {
                Log.i(TAG, "callActivityCreate: activity 2 " + activity);
                Method method = pluginBy.getClass().getMethod("onCreate", Context.class
                        , Activity.class, PluginManagerImpl.class);
                method.setAccessible(true);
                method.invoke(pluginBy, (Context) contextBy, activity, PluginManagerImpl.this);

                // After the BY slot's onCreate, the base plugin is hidden. If the base plugin is
                // null, the exception lands in the catch after onCreate has already run.
                Method methodShow = plugin.getClass().getMethod("show", boolean.class);
                methodShow.setAccessible(true);
                methodShow.invoke(plugin, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (status == 2 && pluginGC != null) {
            Log.i(TAG, "callActivityCreate:contextGC " + contextGC + "status" + status);
            try {
                Method method = pluginGC.getClass().getMethod("onCreate", Context.class
                        , Activity.class, PluginManagerImpl.class);
                method.setAccessible(true);
                method.invoke(pluginGC, (Context) contextGC, activity, PluginManagerImpl.this);

                Method methodShow = plugin.getClass().getMethod("show", boolean.class);
                methodShow.setAccessible(true);
                methodShow.invoke(plugin, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.i(TAG, "callActivityCreate: ");
    }

    /**
     * destory 方法被回调
     *
     * @param activity
     */
    public void callActivityDestroy(Activity activity) {
        // Clears the flag that a successful jiasuinit sets.
        if (isLoadJiaLib) {
            isLoadJiaLib = false;
        }
        runMethod("onDestroy", activity);

        Log.i(TAG, "callActivityDestroy: ");
    }


    /**
     * pause 方法被回调
     *
     * @param activity
     */
    public void callActivityPause(Activity activity) {
        runMethod("onPause", activity);
        Log.i(TAG, "callActivityPause: ");
    }

    /***
     * resume 被回调
     *
     * @param activity
     */
    public void callActivityResume(Activity activity) {
        runMethod("onResume", activity);
        Log.i(TAG, "callActivityResume: ");
    }


    /**
     * stop 方法被回调
     *
     * @param activity
     */
    public void callActivityStop(Activity activity) {
        runMethod("onStop", activity);
        Log.i(TAG, "callActivityStop: ");
    }

    private void removePlugin() {

        // Chooses the slot by loadApkplugin, not status. loadNewapk calls it before updating
        // loadApkplugin, so the previously loaded slot receives remove(). The reference is kept,
        // so switching back reuses it through callActivityCreate.
        if (loadApkplugin == 1) {
            if (pluginBy != null) {
                try {
                    Method method = pluginBy.getClass().getMethod("remove");
                    method.setAccessible(true);
                    method.invoke(pluginBy);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (loadApkplugin == 2) {
            if (pluginGC != null) {
                try {
                    Method method = pluginGC.getClass().getMethod("remove");
                    method.setAccessible(true);
                    method.invoke(pluginGC);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Keep
    public String nativeInit() {
        Log.i(TAG, "nativeInit");
        return "";
    }

    @Keep
    public void nativeReset(String data) {
        Log.i(TAG, "nativeReset cmd = " + data);
    }

    @Keep
    public void nativeSearch(String data) {
        Log.i(TAG, "nativeSearch cmd = " + data);
    }

    @Keep
    public void nativeUpdate(String data) {
        Log.i(TAG, "nativeUpdate cmd = " + data);
    }

    @Keep
    public void nativeLock(String data) {
        Log.i(TAG, "nativeLock cmd = " + data);
    }

    @Keep
    public void nativeUnlock(String data) {
        Log.i(TAG, "nativeUnlock cmd = " + data);
    }

    @Keep
    public void nativeBatchUpdate(String cmd, String data, Object v) {
        Log.i(TAG, "nativeBatchUpdate cmd = " + cmd);
    }

    private void showOrHide(boolean BY, boolean py, boolean GG) {
        // BY and GG are skipped when null, but the base plugin is not checked, so a null one only
        // prints an exception. Example: "close" calls showOrHide(false, true, false), which hides
        // BY and GG and shows the base plugin.
        if (pluginBy != null) {
            try {
                Method method = pluginBy.getClass().getMethod("show", boolean.class);
                method.setAccessible(true);
                method.invoke(pluginBy, BY);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (pluginGC != null) {
            try {
                Method method = pluginGC.getClass().getMethod("show", boolean.class);
                method.setAccessible(true);
                method.invoke(pluginGC, GG);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            Method method = plugin.getClass().getMethod("show", boolean.class);
            method.setAccessible(true);
            method.invoke(plugin, py);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Keep
    public void loadNewapk(String name) {
        Log.i(TAG, "loadNewapk type = " + name);
        String data = null;
        // Example: "jiasuinit##abc" becomes name "jiasuinit" with data "abc" for initXHook. A bare
        // "jiasuinit##" splits into one element, keeps its name, and falls to default, where it
        // does nothing.
        if (name.contains("jiasuinit##")) {
            String[] split1 = name.split("##");
            if (split1 != null && split1.length > 1) {
                name = split1[0];
                data = split1[1];
            }
        }
        switch (name) {
            case "GG":
                // status is set first so that callActivityCreate and initPlugin act on the GG
                // slot. If BY was loaded, it is removed and GG is re-created or loaded. If GG and
                // the base plugin already exist, GG is re-created after a remove, or else just
                // shown. Otherwise GG is loaded.
                status = 2;
                if (loadApkplugin == 1) {
                    removePlugin();
                    loadApkplugin = 2;
                    if (pluginGC != null) {
                        callActivityCreate(activity);
                    } else {
                        initPlugin(application);
                    }
                } else {
                    if (pluginGC != null && plugin != null) {
                        if (isRemove) {
                            callActivityCreate(activity);
                        } else {
                            showOrHide(false, false, true);
                        }
                    } else {
                        loadApkplugin = 2;
                        initPlugin(application);
                    }
                }

                break;
            case "BY":
                // Mirror of the GG branch, with the roles of the BY and GG slots swapped.
                status = 1;
                if (loadApkplugin == 2) {
                    removePlugin();
                    loadApkplugin = 1;
                    if (pluginBy != null) {
                        callActivityCreate(activity);
                    } else {
                        initPlugin(application);
                    }

                } else {

                    if (pluginBy != null && plugin != null) {
                        if (isRemove) {
                            callActivityCreate(activity);
                        } else {
                            showOrHide(true, false, false);
                        }
                    } else {
                        loadApkplugin = 1;
                        initPlugin(application);
                    }

                }
                break;
            case "remove":
                // Lifecycle calls go back to the base plugin, and the BY or GG slot gets remove().
                // The slot objects themselves are kept.
                status = 0;
                isRemove = true;
                removePlugin();
                break;
            case "close": {
                // Returns routing to the base plugin and shows only that plugin, without calling
                // remove() on BY or GG.
                status = 0;
                showOrHide(false, true, false);
            }
            break;
            case "jiasuinit":
                // Speed goes back to 1.0 before hooking. isLoadJiaLib is set only when initXHook
                // does not throw.
                speed = 1.0f;
                try {
                    HookLauncher.initXHook(activity, data);
                    isLoadJiaLib = true;
                } catch (Exception e) {
                    Log.e(TAG, "jiasuinit: initXHook failed", e);
                }
                break;
            case "jia_start":
                // Both start and stop pass the current speed, so a value set earlier by a
                // "name##value" command carries over.
                HookLauncher.setJiasu(2, speed);
                break;
            case "jia_stop":
                HookLauncher.setJiasu(3, speed);
                break;
            case "jia_add":
                break;

            case "jia_sub":
                break;
            case "game_finish": {
                Log.i("lxy", "PluginManagerFinish64");
                // Stops the package in the sandbox, lets the helper end the app, then kills this
                // process. Nothing after killProcess runs.
                BlackBoxCore.get().stopPackage(context.getPackageName(), 0);
                ActivityLifecycleHelper.getInstance().killProcessApp();
                System.gc();
                android.os.Process.killProcess(android.os.Process.myPid());
                break;

            }
            default:

                // Example: "x##1.5" sets speed to 1.5 and calls setJiasu(4, 1.5) and then
                // setJiasu(2, 1.5). A non-numeric value makes Float.valueOf throw out of
                // loadNewapk. Names without "##" do nothing.
                if (name.contains("##")) {// 格式：名称##速度
                    String[] split1 = name.split("##");
                    if (split1 != null && split1.length >= 2) {
                        speed = Float.valueOf(split1[1]);
                        HookLauncher.setJiasu(4, speed);
                        HookLauncher.setJiasu(2, speed);
                    }
                }
                break;
        }
    }

    private void initPlugin(Application application) {
        try {
            Log.i(TAG, "initPlugin: start");
            String pluginApk = "";
            // status picks both the APK file name and the slot that receives the new instance.
            switch (status) {
                case 0:
                    pluginApk = "app-debug.apk";
                    break;
                case 1:
                    pluginApk = "app_debug_BY.apk";
                    break;
                case 2:
                    pluginApk = "app_debug_GG.apk";
                    break;
            }
            Log.i(TAG, "initPlugin: " + pluginApk);

            if (status == 0) {
                context = loadPath(pluginApk, application);
                Log.w(TAG, "initPlugin" + context);
                // Each slot loads Py through its own class loader with the no-argument
                // constructor. The base plugin gets its onCreate only when callActivityCreate is
                // called later. If loadPath returned null, the exception is printed and the slot
                // is left unchanged.
                Class<?> pluginClass = context.getClassLoader().loadClass("com.gf.liushi.Py");
                plugin = pluginClass.getConstructor().newInstance();
                Log.i(TAG, "initPlugin: " + plugin);
            } else if (status == 1) {
                contextBy = loadPath(pluginApk, application);
                Log.i(TAG, "initPlugin:contextBy " + contextBy);
                Class<?> pluginClass = contextBy.getClassLoader().loadClass("com.gf.liushi.Py");
                pluginBy = pluginClass.getConstructor().newInstance();
                Log.i(TAG, "initPlugin: " + pluginBy);
                // BY and GG are started at once against the stored activity, because they load
                // after the host activity already exists.
                callActivityCreate(activity);
            } else if (status == 2) {

                contextGC = loadPath(pluginApk, application);
                Log.i(TAG, "initPlugin:contextGC " + contextGC);
                Class<?> pluginClass = contextGC.getClassLoader().loadClass("com.gf.liushi.Py");
                pluginGC = pluginClass.getConstructor().newInstance();
                Log.i(TAG, "initPlugin: " + pluginGC);
                callActivityCreate(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Context loadPath(String apkName, Application application) {
        // the plugin is loaded from the app's private files, which no other app can replace
        File filesDir = BlackBoxCore.getContext().getFilesDir();
        // The file is resolved in the files directory of BlackBoxCore's context, not the
        // application passed in.
        File file = new File(filesDir, apkName);
        try {
            // getDir creates the private directory if needed. The loader writes optimized code
            // there.
            File fileDir = application.getDir("dex", Context.MODE_PRIVATE);
            // The parent is this class's loader, so plugin classes see the same host types, such
            // as PluginManagerImpl and IResultListener.Stub. That is what lets the reflective
            // signatures above match. Returns null on failure.
            DexClassLoader dexClassLoader = new DexClassLoader(file.getAbsolutePath(),
                    fileDir.getAbsolutePath(),
                    null,
                    getClass().getClassLoader());
            return new ContextWrapperImpl(application, file, dexClassLoader);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 作用：云存档的回调
     *
     * @param list
     */
    public void myCloudFileCallBackMethod(List<MyCloudFileEntity> list) {
        try {
            // Results reach only the base plugin while status is 0. Otherwise they are dropped
            // without notice.
            if (plugin != null && status == 0) {
                Method method = plugin.getClass().getMethod("onMyCloudFile", List.class);
                method.setAccessible(true);
                method.invoke(plugin, list);
            }
        } catch (Exception e) {
            Log.i(TAG, "childMethod " + e.getMessage());
            e.printStackTrace();
        }
    }

    /***
     * 作用：回调插件网络数据
     * @param type
     * @param data
     */
    public void netDataCallBackMethod(String type, String data) {
        try {
            // Same status-0 gate, invoking netDataCallBack(String, String) on the base plugin.
            if (plugin != null && status == 0) {
                Method method = plugin.getClass().getMethod("netDataCallBack", String.class, String.class);
                method.setAccessible(true);
                method.invoke(plugin, type, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 作用：云存档回调
     * @param list
     * @param total
     */
    public void playerCloudFileCallBackMethod(List<CloudArchiveShareVosBean> list, int total) {
        try {
            if (plugin != null && status == 0) {
                Method method = plugin.getClass().getMethod("onPlayerCloudFile", List.class, int.class);
                method.setAccessible(true);
                method.invoke(plugin, list, total);
            }
        } catch (Exception e) {
            Log.i(TAG, "childMethod " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Static, so it is shared by all instances. It is overwritten on every status-0 create.
     */
    public static String bmPackageName;

    /***
     * 作用：结果回调
     */
    public IResultListener.Stub resultListener = new IResultListener.Stub() {
        // Binder stub handed to the base plugin's onCreate. Calls from another process arrive on a
        // binder thread, and each one forwards to the matching method above, which re-checks
        // status when it runs.
        @Override
        public void netDataCallBack(String type, String data) throws RemoteException {
            Log.i(TAG, "netDataCallBack: type " + type);
            netDataCallBackMethod(type, data);
        }

        @Override
        public void onPlayerCloudFile(List<CloudArchiveShareVosBean> list, int total) throws RemoteException {

            Log.i(TAG, "onPlayerCloudFile: list " + list + "sum::" + total);
            // The total passed on is derived here, and the incoming total is ignored. Example: a
            // first element with userId 42 gives 42. A userId of 5,000 in a three-item list gives
            // 3. A null or empty list gives 0.
            int sum = 0;
            if (list != null && list.size() > 0) {
                sum = list.get(0).getUserId();
                if (sum > 100) {
                    sum = list.size();
                }
                Log.w("lxy", "sum&&::" + sum);
            }

            playerCloudFileCallBackMethod(list, sum);
        }

        @Override
        public void onMyCloudFile(List<MyCloudFileEntity> list) throws RemoteException {
            Log.i(TAG, "onMyCloudFile: list " + list.toString());
            myCloudFileCallBackMethod(list);
        }
    };
}
