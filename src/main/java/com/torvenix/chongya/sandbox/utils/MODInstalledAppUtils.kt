package com.torvenix.chongya.sandbox.utils

import android.content.Context
import android.graphics.drawable.Drawable
import chongya.haiwai.sandbox.BlackBoxCore
import com.solrotro.virtualbox_core.bean.PackageAppData

/**
 * The games in the sandbox and in the 32-bit helper as the home list last showed them, and the
 * icons of apps being added.
 */
object MODInstalledAppUtils {
    @JvmField
    val SANDBOXAPPICON = HashMap<String?, Drawable?>()

    @JvmField
    val mLists = ArrayList<PackageAppData>()

    @JvmStatic
    fun isAppInstalled(packageName: String?): Boolean = mLists.any { it.packageName == packageName }

    @JvmStatic
    fun getAppId(packageName: String?): String? = mLists.find { it.packageName == packageName }?.appId?.toString()

    /**
     * Reads the sandbox's games (user 0) into mLists, before the home list has loaded.
     */
    @JvmStatic
    fun getModApps(context: Context) {
        val apps = BlackBoxCore.get().getInstalledApplications(0, 0).map { PackageAppData(context, it) }
        mLists.removeAll { !it.isRemotApk }
        mLists.addAll(apps)
    }
}
