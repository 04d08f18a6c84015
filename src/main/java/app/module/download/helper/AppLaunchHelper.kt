package app.module.download.helper

import android.content.Context
import app.core.download.helper.AppInstallHelper

/** Whether an app is installed on the device, and starting it from its launcher entry. */
object AppLaunchHelper {

    @JvmStatic
    fun isInstalled(context: Context?, packageName: String?): Boolean = AppInstallHelper.isInstalled(context, packageName)

    @JvmStatic
    fun launchApp(context: Context?, packageName: String?) {
        if (context == null || packageName.isNullOrEmpty()) return
        context.packageManager.getLaunchIntentForPackage(packageName)?.let { context.startActivity(it) }
    }
}
