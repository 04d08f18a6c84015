/*
 * Loads the home-page game list or search results through SandboxRepo flows and posts each emitted
 * list into one shared LiveData. Both loaders write the same field, so whichever posts last
 * decides what observers see, and a failed flow posts null instead of a list.
 */
package com.torvenix.chongya.sandbox.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.torvenix.chongya.basecommons.base.BaseViewModel
import com.torvenix.chongya.basecommons.bean.AppInfoEntity
import com.torvenix.chongya.sandbox.repo.SandboxRepo
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class GameHomePageVM : BaseViewModel() {

    val appInfoEntity: MutableLiveData<List<AppInfoEntity>> = MutableLiveData()

    //获取首页游戏列表
    fun getCommonList(map: Map<String, String>) {
        viewModelScope.launch {
            SandboxRepo.getCommonList(map)
                .catch {
                    // Observers must handle null here, since it marks a failed request rather than
                    // an empty result.
                    it.printStackTrace();appInfoEntity.postValue(
                    null
                )
                }
                .collect {
                    appInfoEntity.postValue(it)
                }
        }
    }

    //搜索
    fun searchByDataId(map: Map<String, String>) {
        viewModelScope.launch {
            SandboxRepo.searchByDataId(map)
                .catch { it.printStackTrace();appInfoEntity.postValue(null) }
                .collect {
                    appInfoEntity.postValue(it)
                }
        }
    }
}
