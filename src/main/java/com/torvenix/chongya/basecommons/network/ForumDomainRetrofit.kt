/*
 * Singleton RetrofitManager whose base URL is BAMEN_FORUM_DOMAIN, read once by the base
 * constructor, so later config changes are not seen.
 */
package com.torvenix.chongya.basecommons.network

import app.lib.config.ConfigProperties

import kotlin.jvm.JvmName

class ForumDomainRetrofit : RetrofitManager() {

    companion object {
        val instance: ForumDomainRetrofit by lazy { ForumDomainRetrofit() }

        @JvmName("getInstance1")
        fun getInstance(): ForumDomainRetrofit = instance
    }

    override fun getBaseUrl(): String = ConfigProperties.getProperty("BAMEN_FORUM_DOMAIN")
}
