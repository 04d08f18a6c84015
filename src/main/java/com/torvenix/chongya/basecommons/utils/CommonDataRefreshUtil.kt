/*
 * Fetches remote settings and the current user's phone number, each through a flow whose request
 * runs on Dispatchers.IO and whose result goes to a dedicated collector. The two URL functions
 * suspend the caller until their config key has been fetched and applied. If the request throws,
 * the error is printed and the collector receives nothing. refreshPhone starts its own GlobalScope
 * coroutine and returns at once, so callers cannot await it, and its errors are dropped silently.
 * The collectors write into shared global state (AppConfig, SystemUserCache).
 */
package com.torvenix.chongya.basecommons.utils

import app.channel.RequestParams
import app.download.http.SystemUserCache
import com.torvenix.chongya.basecommons.base.BaseApplication
import com.torvenix.chongya.basecommons.network.ApiDomainRetrofit
import com.torvenix.chongya.basecommons.network.BmUserDomanRetrofit
import com.torvenix.chongya.basecommons.network.service.UserCommonService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

object CommonDataRefreshUtil {
    //手机号刷新后通过 EventBus 发送的消息
    val MESSAGE_REFRESH_PHONE_STATE: Int = -1006

    suspend fun refreshMiniGameUrl() {
        flow {
            val commonSingleConfig = ApiDomainRetrofit.getInstance().getApiService(UserCommonService::class.java)
                .getCommonSingleConfig("mini_game_search").data()
            emit(commonSingleConfig)
        }.flowOn(Dispatchers.IO)
            .catch { throwable -> throwable.printStackTrace() }
            .collect(MiniGameUrlCollector())
    }

    suspend fun refreshOnlinePlayUrl() {
        flow {
            val commonSingleConfig = ApiDomainRetrofit.getInstance().getApiService(UserCommonService::class.java)
                .getCommonSingleConfig("play_of_online").data()
            emit(commonSingleConfig)
        }.flowOn(Dispatchers.IO)
            .catch { throwable -> throwable.printStackTrace() }
            .collect(OnlinePlayUrlCollector())
    }

    fun refreshPhone(){
        GlobalScope.launch {
            flow {
                val map = RequestParams.getPublicParams(BaseApplication.baseApplication)
                // With no cached user the token is sent empty instead of skipping the request.
                map["token"] =
                    SystemUserCache.systemUserCache?.token ?: ""
                val response = BmUserDomanRetrofit.getInstance()
                    .getApiService(UserCommonService::class.java)
                    .byTokenGetUserInfo(map)
                // A null response becomes a null emission, which PhoneInfoCollector ignores.
                emit(response?.data())
            }.flowOn(Dispatchers.IO)
                .catch {
                }
                .collect(PhoneInfoCollector())
        }
    }
}
