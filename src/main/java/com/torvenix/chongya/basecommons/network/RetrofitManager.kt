/*
 * Base class for the per-domain singletons: the constructor builds one Retrofit from getBaseUrl(),
 * and getApiService creates each service interface proxy once and caches it per instance.
 */
package com.torvenix.chongya.basecommons.network

import retrofit2.Retrofit
import java.util.concurrent.ConcurrentHashMap

/**
 * 管理 retrofit对象和apiService
 */
abstract class RetrofitManager {

    /**
     * getBaseUrl() runs during base construction, before subclass properties are initialized, so
     * overrides must read only outside state.
     */
    private val retrofit: Retrofit = RetrofitFactory.factory(getBaseUrl())

    abstract fun getBaseUrl(): String

    private val apiMap: MutableMap<Class<*>, Any> = ConcurrentHashMap()

    private fun <T : Any> getService(apiClass: Class<T>): T {
        var cacheService: T?

        if (apiMap.get(apiClass) == null) {
            // The lock is the class object, which all subclasses share.
            synchronized(RetrofitManager::class.java) {
                cacheService = retrofit.create(apiClass)
                if (apiMap.get(apiClass) == null) {
                    apiMap[apiClass] = cacheService!!
                }
            }
        } else {
            cacheService = apiMap[apiClass] as T
        }

        return cacheService!!
    }

    fun <T : Any> getApiService(apiClass: Class<T>): T {
        return getService(apiClass)
    }

}
