package lib.app.tools.pkg;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Looks up apps installed on the phone.
 */
public class AppQueryHelper {
    /** The app's package info, or null when it is not installed. */
    public static PackageInfo queryAppInfoByName(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The package name inside an apk file, or null when it can't be read. */
    public static String getApkPackageName(Context context, String apkPath) {
        if (context == null || apkPath == null) return null;
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info == null ? null : info.packageName;
    }
}
