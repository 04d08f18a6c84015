/*
 * View model whose three methods each start a repo flow in viewModelScope and hand it to a
 * collector. Ad reports go to a collector that discards results, and general switches go to
 * VowSwitchCollector. The ICP filing switch goes to IcpSwitchCollector. Those two collectors
 * receive this view model and post into advInitLiveData and icpShowContent.
 */
package com.torvenix.chongya.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.channel.SpUtils
import com.torvenix.chongya.basecommons.base.BaseViewModel
import com.torvenix.chongya.repo.MainRepo
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class LoadingVM : BaseViewModel() {
    /**
     * The repo is created lazily on the first request.
     */
    private val repo: MainRepo by lazy { MainRepo() }
    val advInitLiveData = MutableLiveData<String>()
    val icpShowContent = MutableLiveData<String>()

    //广告上报
    fun advReport(map: Map<String, String>) {
        viewModelScope.launch {
            repo.advReport(map)
                .catch {
                    it.printStackTrace()
                }
                .collect(AdvReportCollector())
        }
    }

    //获取策略
    fun getVowSwitch(key: String) {
        viewModelScope.launch {
            repo.getVowSwitch(key)
                .catch {
                    it.printStackTrace()
                    // An upstream error posts "failed", while each emitted value makes
                    // VowSwitchCollector post "success".
                    advInitLiveData.postValue("failed")
                }.collect(VowSwitchCollector(this@LoadingVM))
        }
    }

    //获取icp策略
    fun getVowSwitchICP() {
        viewModelScope.launch {
            repo.getVowSwitch("bmbs_app_filings")
                .catch {
                    // An error clears the stored ICP keys, the same as null content in
                    // IcpSwitchCollector, and leaves icpShowContent untouched.
                    SpUtils.putString("chongya_icp_jumpUrl", "")
                    SpUtils.putString("chongya_icp_text", "")
                }
                .collect(IcpSwitchCollector(this@LoadingVM))
        }
    }
}
