package com.torvenix.chongya.sandbox.utils

import android.content.Context

object PermissionUtil {
    /** True when the app runs as first installed (never updated over an older version). */
    @JvmStatic
    fun isFirstInstall(context: Context?): Boolean {
        context ?: return true
        return try {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            info.firstInstallTime == info.lastUpdateTime
        } catch (e: Exception) {
            true
        }
    }
}
