/*
 * Singleton RetrofitManager whose base URL is BAMEN_USER_DOMAIN.
 */
package com.torvenix.chongya.basecommons.network

import app.lib.config.ConfigProperties

import kotlin.jvm.JvmName

class BmUserDomanRetrofit : RetrofitManager() {

    companion object {
        val instance: BmUserDomanRetrofit by lazy { BmUserDomanRetrofit() }

        /**
         * Renames the JVM method so it does not clash with the getter generated for instance; Java
         * sees getInstance1().
         */
        @JvmName("getInstance1")
        fun getInstance(): BmUserDomanRetrofit = instance
    }

    override fun getBaseUrl(): String = ConfigProperties.getProperty("BAMEN_USER_DOMAIN")

}
