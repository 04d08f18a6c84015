/*
 * Checks whether a package is installed by asking PackageManager for its info, and opens the
 * system uninstall screen for it. A null context or an empty package name gives false or does
 * nothing.
 */
package app.core.download.helper

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

/**
 * Whether an app is installed on the device, and its removal through the system uninstaller.
 */
object AppInstallHelper {
    @JvmStatic
    fun isInstalled(context: Context?, packageName: String?): Boolean {
        if (context == null || packageName.isNullOrEmpty()) return false
        // getPackageInfo throws NameNotFoundException for an unknown package, so getting past the
        // call means the package is installed.
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    @JvmStatic
    fun uninstallApp(context: Context?, packageName: String?) {
        if (context == null || packageName.isNullOrEmpty()) return
        context.startActivity(Intent(Intent.ACTION_DELETE, Uri.parse("package:$packageName"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
