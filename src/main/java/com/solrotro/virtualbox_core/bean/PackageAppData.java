/*
 * Holds one app's display data for a list row. The package-name constructor leaves every other
 * field at its default for the caller to fill. The ApplicationInfo constructor fills the label,
 * APK path and icon through the PackageManager.
 */
package com.solrotro.virtualbox_core.bean;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * One app in the sandbox (or in the 32-bit helper when isRemotApk) as the home list shows it.
 */
public class PackageAppData {
    public String packageName;
    public String name;
    public Drawable icon;
    public String apkPath;
    public boolean isRemotApk;
    public boolean canAccelerate;
    public boolean isOpenState;
    public int type;
    public int accelerateSize;
    /**
     * Boxed, so it stays null until an id is assigned.
     */
    public Long appId;

    public PackageAppData(String packageName) {
        this.packageName = packageName;
    }

    public PackageAppData(Context context, ApplicationInfo info) {
        this(info.packageName);
        PackageManager pm = context.getPackageManager();
        name = String.valueOf(info.loadLabel(pm));
        apkPath = info.sourceDir;
        try {
            // Icon loading can throw at run time. When it does, icon is left null, so anything
            // that draws it must handle null.
            icon = info.loadIcon(pm);
        } catch (RuntimeException e) {
            icon = null;
        }
    }
}
