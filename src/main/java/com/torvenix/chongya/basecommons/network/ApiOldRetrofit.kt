/*
 * Singleton RetrofitManager on API_DOMAIN with "v3571/" appended; the trailing slash keeps the
 * value acceptable to Retrofit as a base URL.
 */
package com.torvenix.chongya.basecommons.network

import app.lib.config.ConfigProperties

import kotlin.jvm.JvmName

class ApiOldRetrofit : RetrofitManager() {

    companion object {
        val instance: ApiOldRetrofit by lazy { ApiOldRetrofit() }

        @JvmName("getInstance1")
        fun getInstance(): ApiOldRetrofit = instance
    }


    override fun getBaseUrl(): String = ConfigProperties.getProperty("API_DOMAIN") + "v3571/"
}
