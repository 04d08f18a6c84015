/*
 * Merges sandbox apps with apps in DownloadCache into one recent-play list and posts it to
 * mRecentPlayLD, most recent first. Sandbox entries come first, one per sandbox package name, and
 * a cached app is added only if no sandbox entry shares its package name.
 */
package com.torvenix.chongya.sandbox.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.download.cache.DownloadCache
import app.feature.sandbox.SandboxManager
import com.torvenix.chongya.basecommons.base.BaseViewModel
import com.torvenix.chongya.sandbox.bean.RecentPlayBean
import com.torvenix.downframework.data.entity.AppInfo
import java.util.concurrent.ConcurrentHashMap

class RecentPlayVm : BaseViewModel() {
    val mRecentPlayLD = MutableLiveData<List<RecentPlayBean>>()


    private fun findSamePackageNameInList(
        packageName: String?,
        sandboxList: List<RecentPlayBean>
    ): Boolean {
        sandboxList.forEach {
            // Either package field matching counts as a duplicate, and a null packageName matches
            // entries whose field is also null.
            if (it.appInfo?.sandBoxAppPackageName == packageName || (it.appInfo?.packageName == packageName)) {
                return true
            }
        }
        return false
    }

    private fun getRecentPlayList(): MutableList<RecentPlayBean> {
        val finalList = mutableListOf<RecentPlayBean>()

        val sandboxList = getSandboxList()
        finalList.addAll(sandboxList)

        val cloudList = DownloadCache.getCache() as ConcurrentHashMap<Long, AppInfo>
        val appLs = ArrayList(cloudList.values)
        appLs.forEach { appInfo ->
            if (!findSamePackageNameInList(appInfo.apppackagename, sandboxList)) {
                //相互补充
                finalList.add(RecentPlayBean(false, appInfo))
            }
        }

        return finalList
    }

    /**
     * 沙盒列表中做去重
     */
    private fun getSandboxList(): List<RecentPlayBean> {

        val sandboxAppInfoList = SandboxManager.getAppInfoListFormSandBox()
        val tempList = mutableListOf<RecentPlayBean>()
        sandboxAppInfoList?.let {
            for (i in sandboxAppInfoList) {
                tempList.add(RecentPlayBean(true, i))
            }
        }
        val sortList = tempList.sortedByDescending { it.appInfo?.sandBoxAppName }
        val uniqueSet = HashSet<String?>()
        // Because the list is sorted by app name descending first, HashSet.add keeps the
        // highest-named entry per sandbox package name and returns false for later repeats, which
        // drops them.
        return sortList.filter { uniqueSet.add(it.appInfo?.sandBoxAppPackageName) }
    }

    /**
     * 获取最近游废列表并按照时间倒序排列
     */
    fun getRecentPlayListSortByTime(context: Context) {
        val originList = getRecentPlayList()
        if (originList.size > 1) {
            // Sorting by descending time puts the latest play first, and the size check skips
            // lists of zero or one.
            originList.sortByDescending { it.getRecentTime(context) }
        }
        mRecentPlayLD.postValue(originList)
    }

}
