/*
 * Runs the two account-transaction verification calls through flowWrapper from BaseHttpFlowRepo,
 * with the service obtained from BmUserDomanRetrofit. One shared instance is created on first use
 * of INSTANCE.
 */
package com.torvenix.chongya.basecommons.repo

import com.torvenix.chongya.basecommons.base.BaseHttpFlowRepo
import com.torvenix.chongya.basecommons.network.BmUserDomanRetrofit
import com.torvenix.chongya.basecommons.network.service.UserCommonService

/** Account-transaction calls on BAMEN_USER_DOMAIN. */
class AtCommonRepo : BaseHttpFlowRepo() {
    /**
     * A getter rather than a stored value, so getApiService is asked again on each call.
     */
    private val service: UserCommonService
        get() = BmUserDomanRetrofit.instance.getApiService(UserCommonService::class.java)

    suspend fun enableAccountTransactionVerify(map: Map<String, Any>) =
        flowWrapper { service.enableAccountTransactionVerify(map) }

    suspend fun getAccountTransactionVerifyEnableStatus(map: Map<String, Any>) =
        flowWrapper { service.getAccountTransactionVerifyEnableStatus(map) }

    companion object {
        val INSTANCE: AtCommonRepo by lazy { AtCommonRepo() }
    }
}
