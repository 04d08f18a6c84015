/*
 * Asks the config API whether a newer app version exists and returns a LiveData that a coroutine,
 * cancelled with this ViewModel, fills once later.
 */
package com.torvenix.chongya.basecommons.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.torvenix.chongya.basecommons.base.BaseViewModel
import com.torvenix.chongya.basecommons.bean.UpdateVersion
import com.torvenix.chongya.basecommons.network.ApiDomainRetrofit
import com.torvenix.chongya.basecommons.network.service.ConfigApiService
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class UpdateVersionVM : BaseViewModel() {

    /**
     * 检测app新版本
     */
    fun checkAppVersion(
        packageName: String,
        channel: String,
        versionNo: Int,
        map: Map<String, String>
    ): MutableLiveData<UpdateVersion> {
        // A new LiveData per call, so each caller observes only its own result.
        val updateVersionLiveData = MutableLiveData<UpdateVersion>()
        viewModelScope.launch {
            flow {
                val instance =
                    ApiDomainRetrofit.instance.getApiService(ConfigApiService::class.java)
                val checkAppVersion = instance.checkAppVersion(packageName, channel, versionNo, map)
                emit(checkAppVersion)
            }.catch {
                handlerError(it)
                updateVersionLiveData.postValue(UpdateVersion(false))
            }.collect {
                // The flag is set before posting so observers can tell a real response from the
                // failure value.
                it.requestSuccess = true
                updateVersionLiveData.postValue(it)
            }
        }
        // Returned while still empty, because postValue delivers the result later.
        return updateVersionLiveData
    }

}
