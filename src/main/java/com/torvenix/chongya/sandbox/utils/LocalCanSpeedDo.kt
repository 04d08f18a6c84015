/*
 * Works out which locally installed apps can be accelerated and how much of that list to show.
 * initAccelerateAbleDataList splits the given package names into installed ones (localCanSpeedMap,
 * built from infoMap) and not installed ones (shaheMap). getShowSpeedList then rebuilds
 * localCanShowSpeedList from the map, minus the 32/64-bit mod lists, and returns a slice chosen by
 * showState and the item count. The shown items are the same PackageAppData objects as in the full
 * list, so setListState's count and open flag change them in place.
 */
package com.torvenix.chongya.sandbox.utils

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import com.torvenix.chongya.basecommons.base.BaseApplication
import com.torvenix.chongya.forum.bean.ModCanSpeedBean
import com.solrotro.virtualbox_core.bean.PackageAppData
import sandbox.install.SandboxAppInfo

object LocalCanSpeedDo {
    /** 支持加速配置映射 */
    var localCanSpeedMap: HashMap<String, PackageAppData> = hashMapOf()

    var localCanShowSpeedList: ArrayList<PackageAppData> = arrayListOf()    //总的支持加速可展示的列表

    var showList: ArrayList<PackageAppData> = arrayListOf()                 //展示加速列表

    /**
     * Read once, when the object is first used: every installed non-system package, plus Play
     * Store and Play services even when flagged as system. removeApp deletes from it.
     */
    val infoMap = getLocalAppMap()

    /** 本地未安装的支持加速包名 */
    var shaheMap = mutableMapOf<String, String?>()

    val STATE_INITANAL: Int = 1   //初始状态
    val STATE_SHOW_ALL: Int = 2   //展开状态
    val STATE_CLOSE: Int = 3      //闭合状态
    /**
     * Within this object it is only written in getShowSpeedList, which moves INITANAL to SHOW_ALL
     * when there are 2 to 4 items.
     */
    var showState: Int = STATE_INITANAL

    /**
     * Collapsed view. With two or more items, only the first is shown, carrying the total count
     * and isOpenState false. With exactly one item, its accelerateSize is 0.
     */
    fun getOneList(): ArrayList<PackageAppData> {
        showList.clear()
        if (localCanShowSpeedList.size > 1) {
            showList.add(localCanShowSpeedList[0])
            setListState(showList, false)
        } else if (localCanShowSpeedList.size == 1) {
            showList.add(localCanShowSpeedList[0])
            showList[0].accelerateSize = 0
        } else {
            showList.clear()
        }
        return showList
    }

    /**
     * With up to 4 items, all are shown and marked open. With more, the first 4 are shown and
     * marked closed; for example, with 7 items the fourth shown item gets accelerateSize 7.
     */
    private fun getInitialList(): ArrayList<PackageAppData> {
        showList.clear()
        if (localCanShowSpeedList.size == 0) {
            return showList
        }
        if (localCanShowSpeedList.size == 1) {
            for (appData in localCanShowSpeedList) {
                showList.add(appData)
            }
            setListState(showList, true)
        } else if (localCanShowSpeedList.size in 2..4) {
            for (appData in localCanShowSpeedList) {
                showList.add(appData)
            }
            // showList now points to a new list, so a list returned by an earlier call is no
            // longer cleared or refilled by later calls.
            showList = ArrayList(localCanShowSpeedList.subList(0, localCanShowSpeedList.size))
            setListState(showList, true)
        } else if (localCanShowSpeedList.size > 4) {
            var i = 0
            for (appData in localCanShowSpeedList) {  //取前4条
                if (i >= 4) break
                showList.add(appData)
                i++
            }
            setListState(showList, false)
        }
        return showList
    }

    /**
     * 展开列表
     */
    private fun getAllList(): ArrayList<PackageAppData> {
        showList.clear()
        for (appData in localCanShowSpeedList) {
            showList.add(appData)
        }
        // Marks and returns localCanShowSpeedList itself, not showList; its last item gets the
        // total count and open true.
        setListState(localCanShowSpeedList, true)
        return localCanShowSpeedList
    }

    /**
     * 获取支持加速列表
     */
    fun getSpeedAbleList(list: ArrayList<SandboxAppInfo>): ArrayList<SandboxAppInfo> {
        // Walks the input from the end, so removing an item does not shift the ones still to
        // visit. Matches are moved out of the caller's list, and the result is in reverse order:
        // [a,b,c] with a and c supported gives [c,a] and leaves [b].
        val hasSpeedList = ArrayList<SandboxAppInfo>()
        lateinit var appInfo: SandboxAppInfo
        val size = list.size
        for (i in 0 until size) {
            appInfo = list[size - i - 1]
            if (localCanSpeedMap.containsKey(appInfo.packageName)) {
                list.remove(appInfo)
                hasSpeedList.add(appInfo)
            }
        }
        return hasSpeedList
    }

    /**
     * The last element gets the full list size and the open flag; every other element gets 0. An
     * empty list is left as is.
     */
    private fun setListState(list: ArrayList<PackageAppData>, openState: Boolean) {
        list.forEachIndexed { index, appData ->
            if (index == list.size - 1) {
                appData.accelerateSize = localCanShowSpeedList.size
                appData.isOpenState = openState
            } else {
                appData.accelerateSize = 0
            }
        }
    }

    /**
     * 获取需要显示的列表
     */
    fun getShowSpeedList(
        mod32List: List<PackageAppData>?, mod64List: List<PackageAppData>?
    ): ArrayList<PackageAppData> {
        // The candidate list must be rebuilt before the slice below is taken. The mod entries are
        // flagged separately and are not part of the returned list.
        removeModList(mod32List, mod64List)
        setSpeedAble(mod32List)
        setSpeedAble(mod64List)

        // 0 or 1 items fall through to getInitialList whatever the state.
        return if (localCanShowSpeedList.size > 4) {   //可加速数量在4以上会有闭合或者展开效果
            when (showState) {
                STATE_INITANAL -> getInitialList()
                STATE_SHOW_ALL -> getAllList()
                STATE_CLOSE -> getOneList()
                else -> arrayListOf()
            }
        } else if (localCanShowSpeedList.size in 2..4) {
            when (showState) {
                STATE_INITANAL, STATE_SHOW_ALL -> {
                    showState = STATE_SHOW_ALL
                    getAllList()
                }
                STATE_CLOSE -> getOneList()
                else -> arrayListOf()
            }
        } else {
            getInitialList()
        }
    }

    /**
     * Order follows HashMap iteration, not the order of the input package list.
     */
    private fun removeModList(mod32List: List<PackageAppData>?, mod64List: List<PackageAppData>?) {
        localCanShowSpeedList.clear()
        for ((_, value) in localCanSpeedMap.entries) {
            value.let { localCanShowSpeedList.add(it) }
        }
        removeList(localCanShowSpeedList, mod32List)
        removeList(localCanShowSpeedList, mod64List)
    }

    private fun setSpeedAble(list: List<PackageAppData>?) {
        list?.forEach {
            // True for supported packages whether installed or not.
            it.canAccelerate = localCanSpeedMap.containsKey(it.packageName) || shaheMap.containsKey(it.packageName)
        }
    }

    fun getLocalAppMap(): HashMap<String, PackageInfo>? {
        val map = hashMapOf<String, PackageInfo>()
        var info: PackageInfo
        val installedPackages: List<PackageInfo> =
            BaseApplication.baseApplication.baseContext.packageManager.getInstalledPackages(0)
        if (installedPackages.size > 0) {
            for (i in installedPackages) {
                if (isSystemApplication(i)) {
                    continue
                } else {
                    info = i
                    map[info.packageName] = info
                }
            }
        }
        return map
    }

    /**
     * 是否为系统应用
     */
    private fun isSystemApplication(packageInfo: PackageInfo): Boolean {
        // An app counts as system only if FLAG_SYSTEM is set and it is not a Google package.
        return if (0 != packageInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM &&
            !isGmsFamilyPackage(packageInfo.packageName)
        ) {
            true
        } else false
    }

    /**
     * Null or empty lists return early. Any exception is printed and swallowed, leaving srcList
     * partly filtered.
     */
    private fun removeList(srcList: ArrayList<PackageAppData>?, modList: List<PackageAppData>?) {
        try {
            if (srcList?.size ?: 0 == 0) return
            if (modList?.size ?: 0 == 0) return
            lateinit var appInfo: PackageAppData
            var i = 0
            val size: Int = srcList?.size ?: 0
            // Indexes from the end so that a removal does not move the items still to be checked.
            while (i < size) {
                appInfo = srcList?.get(size - i - 1)!!
                modList?.forEach {
                    if (srcList != null) {
                        if (appInfo.packageName == it.packageName) {
                            srcList.remove(appInfo)
                        }
                    }
                }
                i++
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** 是否 Google 系 */
    fun isGmsFamilyPackage(packageName: String): Boolean {
        return packageName == "com.android.vending" || packageName == "com.google.android.gms"
    }

    /**
     * 初始加载时过滤
     */
    fun initAccelerateAbleDataList(modCanSpeedList: MutableList<ModCanSpeedBean>) {
        // Both maps are cleared, so each call replaces the previous result.
        localCanSpeedMap.clear()
        shaheMap.clear()
        modCanSpeedList.forEach { modCanSpeedBean ->
            val pkg = modCanSpeedBean?.packageName ?: return@forEach
            // If loading the label or icon throws, that package is silently left out of both maps.
            try {
                if (infoMap?.containsKey(pkg) == true) {
                    val info = infoMap?.get(pkg)
                    val pkgManager = BaseApplication.baseApplication.packageManager
                    val applicationInfo = info?.applicationInfo
                    val appName = applicationInfo?.loadLabel(pkgManager)
                    val appIcon = applicationInfo?.loadIcon(pkgManager)
                    // Prefers publicSourceDir, then sourceDir; if both are null, the path becomes
                    // an empty string.
                    val apkSourceDir = applicationInfo?.publicSourceDir
                        ?: applicationInfo?.sourceDir ?: null
                    val appData = PackageAppData(info?.packageName ?: "")
                    appData.name = appName?.toString() ?: ""
                    appData.icon = appIcon
                    appData.apkPath = apkSourceDir ?: ""
                    appData.canAccelerate = true
                    appData.type = 3
                    localCanSpeedMap.put(appData.packageName, appData)
                } else {
                    shaheMap.put(pkg, modCanSpeedBean.packageName)
                }
            } catch ( _: Exception) {
            }
        }
    }

    /**
     * Returns whether the package was in localCanSpeedMap. Removing it from infoMap too makes a
     * later initAccelerateAbleDataList put it in shaheMap. localCanShowSpeedList keeps it until
     * the next getShowSpeedList call.
     */
    fun removeApp(pkg: String): Boolean {
        val containsKey = localCanSpeedMap.containsKey(pkg)
        if (containsKey) {
            localCanSpeedMap.remove(pkg)
        }
        if (infoMap?.containsKey(pkg) == true) {
            infoMap?.remove(pkg)
        }
        return containsKey
    }

}
