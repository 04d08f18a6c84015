package com.modifier.ipc.service;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import com.google.gson.Gson;
import com.modifier.ipc.ModAppInfo;
import com.modifier.ipc.ModMessage;
import com.torvenix.chongya.sandbox.interfaces.OnCallbackListener;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Plain stand-in for the service side of the 32-bit helper app com.feiquan.biansu.virtual
 * (ModBinderServiceUtils of com.modifier.ipc.service, another program that the app reaches over
 * Hermes IPC). It keeps, in memory, the apps added to the helper (package, label, icon as Base64),
 * takes apps that are on the device or APK files, and starts a game by its launch intent. It runs
 * no game and asks for no permission.
 */
public class ModBinderServiceUtils {
    public interface Callback<T> {
        void onResult(T result);
    }

    private final Map<String, ModAppInfo> apps = new LinkedHashMap<>();
    private boolean gms;

    private static Context context() {
        return ActivityThread.currentApplication();
    }

    private static String iconToBase64(Drawable d) {
        int w = Math.max(1, d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : 48);
        int h = Math.max(1, d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : 48);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, w, h);
        d.draw(new Canvas(bitmap));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    private ModAppInfo install(String packageName, String path) {
        ModAppInfo info = new ModAppInfo();
        info.packageName = packageName;
        PackageManager pm = context().getPackageManager();
        ApplicationInfo ai = null;
        try {
            ai = pm.getApplicationInfo(packageName, 0);
        } catch (Exception e) {
            PackageInfo pi = path == null ? null : pm.getPackageArchiveInfo(path, 0);
            if (pi != null && pi.applicationInfo != null) {
                ai = pi.applicationInfo;
                ai.sourceDir = path;
                ai.publicSourceDir = path;
                info.packageName = pi.packageName;
            }
        }
        if (ai == null) {
            info.isSuccess = false;
            return info;
        }
        info.name = String.valueOf(ai.loadLabel(pm));
        info.drawable = iconToBase64(ai.loadIcon(pm));
        info.isSuccess = true;
        synchronized (apps) {
            apps.put(info.packageName, info);
        }
        return info;
    }

    public void addModData(String packageName, String path, boolean notCopyApk, Callback<ModAppInfo> callback) {
        callback.onResult(install(packageName, path));
    }

    /** Moves the given apps (comma-separated) into the helper: the listener gets the JSON list. */
    public void magicCoverOldMod(String packageNames, OnCallbackListener<String> listener, Callback<ModAppInfo> callback) {
        List<String> list = new ArrayList<>();
        for (String name : packageNames.split(",")) {
            if (!name.isEmpty()) list.add(name);
        }
        if (listener != null) listener.onResult(new Gson().toJson(list));
        for (String name : list) {
            callback.onResult(install(name, null));
        }
    }

    public void clearModApp(String packageName, Callback<ModAppInfo> callback) {
        ModAppInfo removed;
        synchronized (apps) {
            removed = apps.remove(packageName);
        }
        callback.onResult(removed);
    }

    public void getInstallAppList(Callback<String> callback) {
        List<ModAppInfo> list;
        synchronized (apps) {
            list = new ArrayList<>(apps.values());
        }
        callback.onResult(new Gson().toJson(list));
    }

    public String getModIcon(String packageName) {
        synchronized (apps) {
            ModAppInfo info = apps.get(packageName);
            return info == null ? "" : info.drawable;
        }
    }

    public void startModApp(boolean noAds, String packageName, ModMessage message) {
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null && apps.containsKey(packageName)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context().startActivity(intent);
        }
    }

    /** Pids of the games the helper runs, joined by "-": it runs none. */
    public String getRunningAppProcessesPid() {
        return "";
    }

    public boolean isInstallGms() {
        return gms;
    }

    public void installGms() {
        gms = true;
    }

    public void unInstallGms() {
        gms = false;
    }

    public boolean hasPermissions() {
        return true;
    }

    /** The helper asks the phone to install the app's APK; the stand-in does not. */
    public void modBaseApkInstallLocal(String packageName) {
    }
}
