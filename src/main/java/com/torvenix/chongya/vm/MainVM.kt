/*
 * Runs two update checks through SandboxRepo in viewModelScope, so both stop when the ViewModel is
 * cleared. checkAppVersion publishes to checkVer, posting UpdateVersion(false) on error.
 * checkForUpdates writes the result to one ACache key and overwrites that key with an empty string
 * on failure.
 */
package com.torvenix.chongya.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.download.http.ACache
import com.torvenix.chongya.basecommons.base.BaseApplication
import com.torvenix.chongya.basecommons.base.BaseViewModel
import com.torvenix.chongya.basecommons.bean.UpdateVersion
import com.torvenix.chongya.sandbox.repo.SandboxRepo
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * 主界面ViewModel
 */
class MainVM : BaseViewModel() {

    // 版本更新
    val checkVer: MutableLiveData<UpdateVersion> = MutableLiveData()

    /**
     * 检查更新
     */
    fun checkAppVersion(
        packageName: String,
        channel: String,
        versionNo: Int,
        map: Map<String, String>
    ) {
        viewModelScope.launch {
            SandboxRepo.checkAppVersion(packageName, channel, versionNo, map).catch {
                handlerErrorNoMsg(it)
                checkVer.postValue(UpdateVersion(false))
            }.collect {
                // Set only on the collected path, so observers can tell a fetched result from the
                // error fallback.
                it.requestSuccess = true
                checkVer.postValue(it)
            }
        }
    }

    /**
     * 检查更新并缓存下载信息，失败时清空缓存
     */
    fun checkForUpdates(map: Map<String, Any?>) {
        viewModelScope.launch {
            SandboxRepo.checkForUpdates(map).catch {
                it.printStackTrace()
                // Blanking the key keeps a stale download entry from an earlier successful check
                // from surviving a failed one.
                ACache.get(BaseApplication.baseApplication).put("chongya_32_download_info", "")
            }.collect {
                ACache.get(BaseApplication.baseApplication).put("chongya_32_download_info", it)
            }
        }
    }
}
