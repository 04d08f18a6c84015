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
}
