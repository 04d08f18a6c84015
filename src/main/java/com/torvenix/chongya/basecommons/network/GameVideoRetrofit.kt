/*
 * Singleton RetrofitManager whose base URL comes from VideoConfig.getVideoUrl(), captured once
 * when the instance is first requested.
 */
package com.torvenix.chongya.basecommons.network

import app.lib.common.network.utils.VideoConfig

import kotlin.jvm.JvmName

class GameVideoRetrofit : RetrofitManager() {

    companion object {
        val instance: GameVideoRetrofit by lazy { GameVideoRetrofit() }

        @JvmName("getInstance1")
        fun getInstance(): GameVideoRetrofit = instance
    }

    override fun getBaseUrl(): String {
        return VideoConfig.getVideoUrl()
    }
}
