/*
 * Lazily created singleton RetrofitManager whose base URL is the configured API_DOMAIN value, read
 * once when the instance is built.
 */
package com.torvenix.chongya.basecommons.network

import app.lib.config.ConfigProperties

import kotlin.jvm.JvmName

class ApiDomainRetrofit : RetrofitManager() {

    companion object {
        val instance: ApiDomainRetrofit by lazy { ApiDomainRetrofit() }

        @JvmName("getInstance1")
        fun getInstance(): ApiDomainRetrofit = instance
    }

    override fun getBaseUrl(): String = ConfigProperties.getProperty("API_DOMAIN")
}
