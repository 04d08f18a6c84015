/*
 * Singleton RetrofitManager on TAURUS_DOMAIN; @JvmName on getInstance avoids a clash with the
 * instance property's getter, so Java callers use getInstance1().
 */
package com.torvenix.chongya.basecommons.network

import app.lib.config.ConfigProperties

import kotlin.jvm.JvmName

class TaurusDomainRetrofit : RetrofitManager() {

    companion object {
        val instance: TaurusDomainRetrofit by lazy { TaurusDomainRetrofit() }

        @JvmName("getInstance1")
        fun getInstance(): TaurusDomainRetrofit = instance
    }

    override fun getBaseUrl(): String = ConfigProperties.getProperty("TAURUS_DOMAIN")

}
