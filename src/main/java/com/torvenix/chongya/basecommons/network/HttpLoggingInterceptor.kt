package com.torvenix.chongya.basecommons.network

import okhttp3.Headers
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
        // Going through a HashMap keeps only the last value of a repeated header name and drops
        // header order.
        val headerMap: Map<String, String> = HashMap()
        for (i in 0 until oldRequestHeaders.size()) {
            (headerMap as HashMap)[oldRequestHeaders.name(i)] = oldRequestHeaders.value(i)
        }
        val builder = oldRequest.newBuilder()
        builder.headers(Headers.of(headerMap))
        return chain.proceed(builder.build())
    }
}
