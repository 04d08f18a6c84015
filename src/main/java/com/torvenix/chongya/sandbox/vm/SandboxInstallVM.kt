/*
 * Fetches sandbox data through SandboxRepo inside viewModelScope and posts each result to
 * LiveData, or null after the error is passed to handlerError.
 */
package com.torvenix.chongya.sandbox.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.channel.RequestParams
import com.torvenix.chongya.basecommons.base.BaseApplication
import com.torvenix.chongya.basecommons.base.BaseViewModel
import com.torvenix.chongya.sandbox.bean.AccelerateOrCloudEntity
import com.torvenix.chongya.sandbox.bean.BmShareInfoBean
import com.torvenix.chongya.sandbox.repo.SandboxRepo
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class SandboxInstallVM : BaseViewModel() {
    val mShareData = MutableLiveData<BmShareInfoBean>()
    /**
     * Observers must handle null, which marks a failed archive check.
     */
    val mShowAccelerateOrCloudData = MutableLiveData<AccelerateOrCloudEntity>()
    fun checkArchive(appId : String){
        viewModelScope.launch {
            val hashMap = RequestParams.getPublicParamsString(BaseApplication.baseApplication)
            // Adds appId to the shared public request params before the call.
            hashMap.put("appId", appId)
            SandboxRepo.checkArchive(hashMap).catch {
                handlerError(it)
                // Posting null clears the previous value, so a failure is not mistaken for an
                // earlier success.
                mShowAccelerateOrCloudData.postValue(null)
            }.collect {
                mShowAccelerateOrCloudData.postValue(it)
            }
        }
    }

    /**
     * The caller supplies the complete params map; no public params are added here.
     */
    fun getShareInfo(params:Map<String,String>){
        viewModelScope.launch {
            SandboxRepo.getShareInfo(params).catch {
                handlerError(it)
                mShareData.postValue(null)
            }.collect {
                mShareData.postValue(it)
            }
        }
    }
}
