/*
 * Singleton RetrofitManager on BAMEN_LAYOUT_DOMAIN; the lazy property is private, so no JvmName is
 * needed beside getInstance().
 */
package com.torvenix.chongya.basecommons.network

import app.lib.config.ConfigProperties

class BmLayoutDomainRetrofit : RetrofitManager() {

    companion object {
        private val instances: BmLayoutDomainRetrofit by lazy { BmLayoutDomainRetrofit() }

        fun getInstance(): BmLayoutDomainRetrofit = instances
    }

    override fun getBaseUrl(): String = ConfigProperties.getProperty("BAMEN_LAYOUT_DOMAIN")

}
