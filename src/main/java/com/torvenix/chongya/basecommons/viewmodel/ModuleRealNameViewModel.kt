/*
 * Fetches a user's real-name record and runs a module-level real-name check through the user
 * service, publishing the outcomes to LiveData for observers. Each public method launches a
 * coroutine in viewModelScope, wraps one service call in a flow, posts success to its own LiveData
 * and sends failures through handlerError. The two calls share only the service and context, so
 * they can run in any order.
 */
package com.torvenix.chongya.basecommons.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.channel.PackageHelper
import app.channel.RequestParams
import app.download.http.SystemUserCache
import com.torvenix.chongya.basecommons.base.BaseApplication
import com.torvenix.chongya.basecommons.base.BaseViewModel
import com.torvenix.chongya.basecommons.bean.BmUserIDInfo
import com.torvenix.chongya.basecommons.network.ApiException
import com.torvenix.chongya.basecommons.network.BmUserDomanRetrofit
import com.torvenix.chongya.basecommons.network.service.UserCommonService
import com.torvenix.chongya.forum.bean.ModuleUserAuthenBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * 描述：模块实名认证ViewModel
 */
class ModuleRealNameViewModel : BaseViewModel() {

    // 应用上下文
    private val context: Application = BaseApplication.baseApplication

    // 用户通用API服务
    private val apiService = BmUserDomanRetrofit.instance.getApiService(UserCommonService::class.java)

    // 错误信息LiveData
    val errorLiveData:MutableLiveData<String> = MutableLiveData()

    // 模块验证成功结果LiveData
    val successLiveData:MutableLiveData<ModuleUserAuthenBean> = MutableLiveData()

    // 用户实名信息LiveData
    val userRealNameLiveData:MutableLiveData<BmUserIDInfo> = MutableLiveData()

    /**
     * 获取用户实名认证信息
     * @param map 请求参数
     */
    fun getUserRealNameInfo(map: Map<String, Any>) {
        viewModelScope.launch {
            flow {
                // The safe call yields null when the service returns no response, so a null record
                // can reach observers.
                val result = apiService.getUserRealNameInfo(map)?.data()
                emit(result)
            }.flowOn(Dispatchers.IO)
                .catch {
                    handlerError(it)
                    // Posting null on failure means observers always receive a value and can stop
                    // waiting.
                    userRealNameLiveData.postValue(null)
                }
                .collect {
                    userRealNameLiveData.postValue(it)
                }
        }
    }

    /**
     * 模块用户实名认证
     * @param mModuleCode 模块编码
     */
    fun moduleUserAuthentication(mModuleCode: String){
        viewModelScope.launch {
            val publicParams = RequestParams.getPublicParams(context)
            // Without a cached user, the token is sent as an empty string.
            publicParams.put("token", SystemUserCache.systemUserCache?.token ?: "")
            publicParams.put("packageName", PackageHelper.getPackageNameWithSign(context))
            // An empty module code is left out of the request entirely, not sent blank.
            if (!TextUtils.isEmpty(mModuleCode)) {
                publicParams["moduleCode"] = mModuleCode
            }
            // Without flowOn, this call runs on the viewModelScope dispatcher.
            flow {
                val result = apiService.moduleUserAuthentication(publicParams)?.data()
                emit(result)
            }.catch {
                // A server refusal carries its text in errorMsg; other failures post their message.
                errorLiveData.postValue((it as? ApiException)?.errorMsg ?: it.message)
                handlerError(it)
            }
                .collect {
                    // A null result from the service is also posted here as success.
                    successLiveData.postValue(it)
                }
        }
    }
}
