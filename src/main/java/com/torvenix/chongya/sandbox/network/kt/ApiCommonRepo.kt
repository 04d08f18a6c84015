package com.torvenix.chongya.sandbox.network.kt

import com.torvenix.chongya.basecommons.base.BaseHttpFlowRepo
import com.torvenix.chongya.basecommons.network.ApiDomainRetrofit
import com.torvenix.chongya.basecommons.network.ApiResponse
import retrofit2.http.GET
import retrofit2.http.QueryMap

/** Calls made for the game side (over IPC): the black-list check and the speed tips. */
class ApiCommonRepo : BaseHttpFlowRepo() {
    private val service: ApiCommonService
        get() = ApiDomainRetrofit.instance.getApiService(ApiCommonService::class.java)

    suspend fun modAppIsBlack(map: Map<String, String>) = flowWrapper { service.modAppIsBlack(map) }

    suspend fun appSpeedTips(map: Map<String, String>) = flowWrapper { service.appSpeedTips(map) }

    companion object {
        val INSTANCE: ApiCommonRepo by lazy { ApiCommonRepo() }
    }
}

interface ApiCommonService {
    /** content: the app's black-list record, null when the app is not listed. */
    @GET("api/modAppIsBlack")
    suspend fun modAppIsBlack(@QueryMap map: Map<String, String>): ApiResponse<Map<String, Any?>?>

    @GET("api/appSpeedTips")
    suspend fun appSpeedTips(@QueryMap map: Map<String, String>): ApiResponse<AppSpeedTips?>
}

/** The speed tip text and the highest speed-up allowed for a game. */
class AppSpeedTips {
    var speedTip: String? = null
    var maxSpeedMultiple: Float = 0f
}
