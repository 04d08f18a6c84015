/*
 * Builds the list of apps shown for the sandbox mod screen and publishes it through mSandBoxModLD.
 * getModSpeedList is the entry point: it sends the package names of installed non-system apps and
 * of sandbox apps, joined with commas, to SandboxRepo. Whatever comes back, or null on failure,
 * goes to getLocalAccelerateData. That method rebuilds the shared sandBoxModList from the sandbox
 * apps, sorted newest first, and puts accelerable local apps in front of them.
 */
package com.torvenix.chongya.sandbox.vm

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.channel.RequestParams
import app.channel.SandboxInstallInfo
import app.download.http.ParseUtils
import com.torvenix.chongya.basecommons.base.BaseApplication
import com.torvenix.chongya.basecommons.base.BaseViewModel
import com.torvenix.chongya.forum.bean.ModCanSpeedBean
import com.torvenix.chongya.sandbox.repo.SandboxRepo
import com.torvenix.chongya.sandbox.utils.MODInstalledAppUtils
import com.torvenix.chongya.sandbox.utils.LocalCanSpeedDo
import com.torvenix.chongya.sandbox.utils.ModAloneUtils
import com.solrotro.virtualbox_core.bean.PackageAppData
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class SandboxModVM : BaseViewModel() {
    val mSandBoxModLD = MutableLiveData<List<PackageAppData>>()
    /**
     * Holds the list being built; it is cleared and refilled on every getLocalAccelerateData call,
     * and the same instance is posted to the LiveData.
     */
    private var sandBoxModList = mutableListOf<PackageAppData>()

    private fun findExistingData(packageName: String?, sandboxList: List<PackageAppData>): Boolean {
        return sandboxList.any { it.packageName == packageName }
    }

    /**
     * 本地加速获取并添加进去
     * @param modCanSpeedList List<ModCanSpeedBean?>?
     */
    private fun getLocalAccelerateData(modCanSpeedList: List<ModCanSpeedBean?>?) {
        // Clearing first means each response replaces the previous list rather than adding to it.
        sandBoxModList.clear()
        val sandboxList = getSandboxListByInstallTime(BaseApplication.baseApplication)
        sandBoxModList.addAll(sandboxList)

        if (!modCanSpeedList.isNullOrEmpty()) {
            // The add-app list's speed group reads the same list.
            LocalCanSpeedDo.initAccelerateAbleDataList(modCanSpeedList.filterNotNull().toMutableList())
            val localAppMap = getLocalAppMap()
            val packageManager = BaseApplication.baseApplication.packageManager
            modCanSpeedList.forEach {
                // Only speed entries whose package is installed on the device as a non-system app,
                // or is Play Store or GMS, produce an entry.
                if (localAppMap.containsKey(it?.packageName)) {
                    val packageInfo = localAppMap[it?.packageName]
                    val applicationInfo = packageInfo?.applicationInfo
                    val packageAppInfo = PackageAppData(packageInfo?.packageName)
                    packageAppInfo.name = applicationInfo?.loadLabel(packageManager).toString()
                    packageAppInfo.icon = applicationInfo?.loadIcon(packageManager)
                    // Prefers publicSourceDir and uses sourceDir only when the public path is
                    // null.
                    packageAppInfo.apkPath =
                        applicationInfo?.publicSourceDir ?: applicationInfo?.sourceDir
                    packageAppInfo.canAccelerate = true
                    packageAppInfo.isRemotApk =
                        ModAloneUtils.instance.isRemotApk(packageAppInfo.apkPath)
                    // The check is against the sandbox list only, so a package repeated in the
                    // speed list is inserted once per occurrence.
                    if (!findExistingData(packageAppInfo.packageName, sandboxList)) {
                        // Inserting at index 0 reverses the speed list's order: for speed entries
                        // a then b, the list becomes b, a, then the sandbox apps.
                        sandBoxModList.add(0, packageAppInfo)
                    }
                }
            }
        }
        mSandBoxModLD.postValue(sandBoxModList)
    }

    /**沙盒内APP列表
     * @return List<PackageAppData>
     */
    private fun getSandboxList(): List<PackageAppData> {
        return MODInstalledAppUtils.mLists
    }


    private fun getSandboxListByInstallTime(context: Context): List<PackageAppData> {
        val sandboxList = getSandboxList()
        val modInstalledAppList = mutableListOf<PackageAppData>()
        // Copying keeps the sort from reordering MODInstalledAppUtils.mLists itself.
        modInstalledAppList.addAll(sandboxList)
        if (modInstalledAppList.size > 1) {
            // Compares o2 to o1, so larger install times come first, which puts the newest
            // installs on top.
            modInstalledAppList.sortWith(Comparator { o1, o2 ->
                getInstallTime(context, o2).compareTo(getInstallTime(context, o1))
            })
        }
        return modInstalledAppList
    }

    /**
     * 判断系统应用
     */
    private fun isSystemApplication(packageInfo: PackageInfo): Boolean {
        // Play Store and GMS are treated as non-system even when FLAG_SYSTEM is set, so they stay
        // in getLocalAppMap.
        return if (packageInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0) {
            isGmsFamilyPackage(packageInfo.packageName).not()
        } else {
            false
        }
    }

    /**
     * 获取本地app的安装时间
     * @param context Context
     * @param appInfo PackageAppData?
     * @return Long
     */
    fun getInstallTime(context: Context, appInfo: PackageAppData?) = ParseUtils.getStringToLong(
        appInfo?.packageName?.let {
            // The install time is read as a string and parsed to a Long with 0 as the fallback
            // argument; a null package name passes null to the parser.
            SandboxInstallInfo.getInstallTime(
                context, it
            )
        }, 0)

    /**
     * 获取本地app
     */
    fun getLocalAppMap(): HashMap<String, PackageInfo> {
        val map = HashMap<String, PackageInfo>()
        // Flags 0 requests basic package info, which is enough for the label, icon and source
        // paths used later.
        val packageInfos =
            BaseApplication.baseApplication.baseContext.packageManager.getInstalledPackages(
                0
            )
        if (packageInfos.size <= 0)
            return map
        for (packageInfo in packageInfos) {
            if (!isSystemApplication(packageInfo)) {
                val packageName = packageInfo.packageName
                // Keyed by package name, so a later entry for the same name overwrites an earlier
                // one.
                map[packageName] = packageInfo
            }
        }
        return map
    }

    /** 调用加速接口 */
    fun getModSpeedList() {
        viewModelScope.launch {
            val params = RequestParams.getPublicParams()
            val localAppPacksName = getLocalAppMap().keys
            // Sandbox package names are appended after the local ones, so a package present in
            // both places is sent twice.
            val localList = localAppPacksName.toMutableList()
            getSandboxList().forEach {
                localList.add(it.packageName)
            }
            params["packageNames"] = getPackageNameString(localList)
            SandboxRepo.getModSpeedList(
                params
            ).catch {
                // On failure the error is printed and the sandbox list is posted without speed data.
                it.printStackTrace()
                getLocalAccelerateData(null)
            }.collect { speedList ->
                getLocalAccelerateData(speedList)
            }
        }
    }

    /**
     * 提供数据需要的
     * @param strings List<String>?
     * @return String
     */
    fun getPackageNameString(strings: List<String>?): String {
        var packageNameSb = StringBuilder()
        if (strings == null) return ""
        val len = strings.size
        for (i in 0 until len) {
            // A comma follows every item except the last: ["a","b","c"] gives "a,b,c", and an
            // empty list gives "".
            packageNameSb = if (i < strings.size - 1) {
                packageNameSb.append(strings[i]).append(",")
            } else {
                packageNameSb.append(strings[i])
            }
        }
        return packageNameSb.toString()
    }

    /** Play 商店或 Google 服务 */
    fun isGmsFamilyPackage(packageName: String): Boolean {
        return packageName == "com.android.vending" || packageName == "com.google.android.gms"
    }
}
