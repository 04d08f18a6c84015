/*
 * Merges installed package names with mod package names, fetches speed data for them through the
 * repository, and publishes the list, or null on failure, to mCanSpeedLD. getModSpeedList runs
 * inside viewModelScope, so the work is cancelled when the view model is cleared.
 */
package com.torvenix.chongya.sandbox.vm

import android.content.pm.PackageInfo
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.channel.RequestParams
import com.torvenix.chongya.basecommons.base.BaseViewModel
import com.torvenix.chongya.forum.bean.ModCanSpeedBean
import com.torvenix.chongya.sandbox.repo.SandboxRepo
import com.solrotro.virtualbox_core.bean.PackageAppData
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class SandboxHomeVM : BaseViewModel() {

    val mCanSpeedLD = MutableLiveData<List<ModCanSpeedBean>>()

    fun getModSpeedList(
        packageMap: Map<String, PackageInfo>?,
        mod32List: MutableList<PackageAppData>? = null,
        mod64List: List<PackageAppData>? = null
    ) {
        viewModelScope.launch {
            val map = RequestParams.getPublicParams()
            // If packageMap is null, list stays null, no mod names are added, and an empty name
            // string is sent.
            val list = packageMap?.keys?.toMutableList()
            mod32List?.forEach {
                // Only packageMap is checked, so a name that appears in both mod lists is appended
                // twice.
                if (packageMap?.containsKey(it.packageName) != true) {
                    list?.add(it.packageName)
                }
            }
            mod64List?.forEach {
                if (packageMap?.containsKey(it.packageName) != true) {
                    list?.add(it.packageName)
                }
            }
            // Mod names already in packageMap are skipped, e.g. keys ["a","b"] plus mod name "b" send "a,b".
            map["packageNames"] = getPackageNameString(list)
            // Observers of mCanSpeedLD must handle null, because a failing flow posts null.
            SandboxRepo.getModSpeedList(map).catch {
                mCanSpeedLD.postValue(null)
            }.collect {
                mCanSpeedLD.postValue(it)
            }
        }
    }

    // Joins the names with commas, no trailing separator
    fun getPackageNameString(strings: List<String>?): String {
        if (strings == null) return ""
        var result = ""
        // For example, ["a","b","c"] builds "a,", then "a,b,", then "a,b,c".
        strings.forEachIndexed { index, s ->
            if (index < strings.size - 1) {
                result = "$result$s,"
            } else {
                result += s
            }
        }
        return result
    }
}
