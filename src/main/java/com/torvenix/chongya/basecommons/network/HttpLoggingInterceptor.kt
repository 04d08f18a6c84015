package com.torvenix.chongya.basecommons.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 以原请求头的副本重建请求
 */
class HttpLoggingInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val oldRequest = chain.request()
        val oldRequestHeaders = oldRequest.headers()
        val oldRequestBody = oldRequest.body()
        // The rebuilt request takes a copy of the original headers, repeated names and order
        // included.
        val builder = oldRequest.newBuilder()
        builder.headers(oldRequestHeaders.newBuilder().build())
        return chain.proceed(builder.build())
    }
}
