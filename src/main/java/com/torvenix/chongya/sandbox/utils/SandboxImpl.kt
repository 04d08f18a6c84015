/*
 * Implements SandboxApi by delegating to local helpers. Adding apps goes to SandboxUtils.
 * Installed-app queries read MODInstalledAppUtils.mLists and its SANDBOXAPPICON map. The
 * permission dialog and the phone ABI check use the Mod64Utils singleton. The remaining queries
 * return a constant false, and some hooks have empty bodies.
 */
package com.torvenix.chongya.sandbox.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import app.feature.sandbox.SandboxApi
import com.torvenix.downframework.data.entity.AppInfo

class SandboxImpl : SandboxApi {

    override fun addLocalAppToMod(
        icon: Drawable?,
        packageName: String?,
        apkPath: String?,
        name: String?
    ) {
        SandboxUtils.addLocalAppToMod(icon, packageName, apkPath, name)
    }

    /**
     * Copies each mLists entry into a new AppInfo in list order, mapping isRemotApk onto
     * sandBoxAppIs32apk. An empty mLists yields an empty list.
     */
    override fun getAppInfoListFormSandBox(): MutableList<AppInfo?> {
        val arrayList = ArrayList<AppInfo?>()
        for (data in MODInstalledAppUtils.mLists) {
            val info = AppInfo()
            info.sandBoxAppId = data.appId
            info.sandBoxAppName = data.name
            info.sandBoxAppIcon = data.icon
            info.sandBoxAppPackageName = data.packageName
            info.sandBoxAppIs32apk = data.isRemotApk
            arrayList.add(info)
        }
        return arrayList
    }

    override fun checkAppInfo64(packageName: String?): Boolean {
        return false
    }

    override fun sandboxIsRemoteService(): Boolean {
        return false
    }

    override fun sandboxHasExternalPremission(): Boolean {
        return false
    }

    /**
     * Passes null as the second argument to the dialog helper.
     */
    override fun sandboxShowDialogRequestPermissions(context: Context) {
        Mod64Utils.getInstance().showDialogRequestPermissions(context, null)
    }

    override fun sandboxIs64PhoneAbi(context: Context): Boolean {
        return Mod64Utils.getInstance().is64PhoneAbi(context)
    }

    override fun sandboxIs64ApkAbi(apkPath: String?): Boolean {
        return false
    }

    override fun sandboxIsAppInstalled(packageName: String?): Boolean {
        return MODInstalledAppUtils.isAppInstalled(packageName)
    }

    override fun sandboxPutIcon(packageName: String, iconDrawable: Drawable?) {
        // Overwrites any icon already stored for this package, and a null drawable is stored as it
        // is.
        MODInstalledAppUtils.SANDBOXAPPICON[packageName] = iconDrawable
    }

    override fun sandboxStart64OnePixelActivity(context: Context) {
    }

    /**
     * Counts the same mLists that getAppInfoListFormSandBox copies, so the two results always
     * agree in size.
     */
    override fun sandInstallAppNumber(): Int {
        return MODInstalledAppUtils.mLists.size
    }

    override fun sandboxStop64Service(packageName: String) {
        TextUtils.equals("com.feiquan.biansu.virtual", packageName)
    }

    override fun sandboxStop64AllService() {
    }
}
