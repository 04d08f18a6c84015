/*
 * Loads one app's details through MainRepo and publishes them in appInfo for observers. Each call
 * to getByIdAppInfo starts a coroutine in viewModelScope, collects the repository flow and posts
 * each emitted entity.
 */
package com.torvenix.chongya.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.torvenix.chongya.basecommons.base.BaseViewModel
import com.torvenix.chongya.basecommons.bean.AppInfoEntity
import com.torvenix.chongya.repo.MainRepo
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class AppDetailsVM : BaseViewModel() {

    val appInfo = MutableLiveData<AppInfoEntity>()
    private val repo by lazy { MainRepo() }

    fun getByIdAppInfo(map: Map<String, String>) {
        viewModelScope.launch {
            repo.getByIdAppInfo(map).catch {
                it.printStackTrace()
                // On any failure, null is posted, so observers must handle a null value as well as
                // a loaded entity.
                appInfo.postValue(null)
            }.collect {
                appInfo.postValue(it)
            }
        }
    }
}
