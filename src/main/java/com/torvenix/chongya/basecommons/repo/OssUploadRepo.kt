/*
 * Fetches the OSS upload configuration for a user and system module, either as a suspend Flow or
 * through a callback launched in GlobalScope. Both variants append a fixed path and query string
 * to the API_DOMAIN property and wrap the call with flowWrapper.
 */
package com.torvenix.chongya.basecommons.repo

import com.torvenix.chongya.basecommons.base.BaseHttpFlowRepo
import com.torvenix.chongya.basecommons.bean.UploadInfo
import com.torvenix.chongya.basecommons.network.ApiDomainRetrofit
import com.torvenix.chongya.basecommons.network.service.ConfigApiService
import app.lib.config.ConfigProperties
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

class OssUploadRepo: BaseHttpFlowRepo() {

    private val apiService: ConfigApiService = ApiDomainRetrofit.getInstance().getApiService(ConfigApiService::class.java)

    companion object{
        // One shared instance, created on first access under a lock.
        val INSTANCE:OssUploadRepo by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { OssUploadRepo() }
    }

    /**
     * 获取oss上传相关配置
     */
    suspend fun getUploadInfo(userId: String,systemModule:String):Flow<UploadInfo?>{
        return flowWrapper {
            // The parameters go into the query string as given, e.g. systemModule=a, userId=7
            // yields get-upload-info?systemModule=a&userId=7.
            apiService.getUploadInfo(url = ConfigProperties.getProperty("API_DOMAIN").plus("api/public/v1/aliyun/oss/get-upload-info?systemModule=$systemModule&userId=$userId"))

        }
    }
    /**
     * Returns the Job so the caller can cancel it; onSuccess gets null after an exception as well
     * as for a null response.
     */
    fun getUploadInfo(userId: String,systemModule:String,onSuccess:(uploadInfo:UploadInfo?)->Unit): Job
    = GlobalScope.launch {
        // Collecting on Dispatchers.Main runs onSuccess on the main thread.
        withContext(Dispatchers.Main){
            flowWrapper {
                apiService.getUploadInfo(url = ConfigProperties.getProperty("API_DOMAIN").plus("api/public/v1/aliyun/oss/get-upload-info?systemModule=$systemModule&userId=$userId"))
            }
                .catch { e -> onSuccess(null); e.printStackTrace() }
                .collect { resp -> onSuccess(resp) }
        }
    }
}
