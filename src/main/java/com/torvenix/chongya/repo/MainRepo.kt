/*
 * Wraps each service call in flowWrapper. The service getter asks ApiDomainRetrofit for the
 * service on every access rather than holding one instance.
 */
package com.torvenix.chongya.repo

import com.torvenix.chongya.basecommons.base.BaseHttpFlowRepo
import com.torvenix.chongya.basecommons.network.ApiDomainRetrofit

/** Server calls of the launch, game-loading and details screens. */
class MainRepo : BaseHttpFlowRepo() {
    private val service: MainApiService
        get() = ApiDomainRetrofit.instance.getApiService(MainApiService::class.java)

    /**
     * The map is passed unchanged as form fields.
     */
    suspend fun advReport(map: Map<String, String>) = flowWrapper { service.advReport(map) }

    suspend fun getVowSwitch(key: String) = flowWrapper { service.getVowSwitch(key) }

    suspend fun getByIdAppInfo(map: Map<String, String>) = flowWrapper { service.getByIdAppInfo(map) }
}
