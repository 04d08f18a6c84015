/*
 * Singleton RetrofitManager on PUBLIC_REPORT_DOMAIN; by lazy's default synchronized mode yields
 * one instance even under concurrent first calls.
 */
package com.torvenix.chongya.basecommons.network

import app.lib.config.ConfigProperties

import kotlin.jvm.JvmName

class ReportDomainRetrofit : RetrofitManager() {

    companion object {
        val instance: ReportDomainRetrofit by lazy { ReportDomainRetrofit() }

        @JvmName("getInstance1")
        fun getInstance(): ReportDomainRetrofit = instance
    }

    override fun getBaseUrl(): String = ConfigProperties.getProperty("PUBLIC_REPORT_DOMAIN")

}
