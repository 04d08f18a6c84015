/*
 * Builds Retrofit instances with Gson conversion over a fresh OkHttpClient per call; every client
 * shares one disk cache and the same timeouts and interceptor chain.
 */
package com.torvenix.chongya.basecommons.network

import com.torvenix.chongya.basecommons.base.BaseApplication

import app.constants.AppConstants
import app.lib.common.network.CommonHeaderInterceptor
import app.lib.common.network.CommonParamInterceptor

import java.io.File
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 统一配置retrofit
 */
object RetrofitFactory {

    /**
     * Created once and shared: a single 10 MB Cache on the cache directory.
     */
    private val cache: Cache by lazy {
        // 1024 * 1024 * 10 = 10,485,760 bytes.
        val cacheSize = (1024 * 1024 * 10).toLong() // 缓存大小为10M
        // The cache is stored in a "cache" subdirectory of the application's cache dir, so
        // BaseApplication must be set up before the first factory() call.
        val cacheFile = File(BaseApplication.baseApplication.cacheDir, "cache")
        Cache(cacheFile, cacheSize)
    }

    /**
     * This is a getter, so each access creates a new header-copying interceptor.
     */
    private val logInterceptor: Interceptor
        get() = HttpLoggingInterceptor()

    /**
     * okHttp配置
     */
    private val okHttpClientBuilder: OkHttpClient.Builder
        get() = OkHttpClient.Builder()
            .readTimeout(AppConstants.HTTP_DEFAULT_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
            .connectTimeout(AppConstants.HTTP_DEFAULT_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
            .addInterceptor(CommonParamInterceptor())
            .addInterceptor(CommonHeaderInterceptor())
            .addInterceptor(logInterceptor)
            .addInterceptor(responseLogInterceptor())
            .cache(cache)

    /**
     * BODY level still formats request and response bodies, but the callback drops every line.
     */
    private fun responseLogInterceptor(): Interceptor {
        // body-level logging whose output is discarded
        val interceptor = okhttp3.logging.HttpLoggingInterceptor { message: String ->
        }
        interceptor.level = okhttp3.logging.HttpLoggingInterceptor.Level.BODY
        return interceptor
    }

    /**
     * 创建Retrofit
     */
    fun factory(baseUrl: String): Retrofit {
        // okHttpClientBuilder is a getter, so each call builds a separate client; application
        // interceptors run in the order they were added: params, headers, header copy, then body
        // logging.
        return Retrofit.Builder()
            .client(okHttpClientBuilder.build())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(baseUrl)
            .build()
    }
}
