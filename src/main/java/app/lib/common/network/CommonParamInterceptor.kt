package app.lib.common.network

import app.channel.RequestParams
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the public parameters (platformId, productId, terminal, statisticsNo) that a request lacks:
 * to the query of a GET, to the fields of a form POST.
 */
class CommonParamInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val params = RequestParams.getPublicParamsString(null)
        val body = request.body()
        if (request.method() == "GET") {
            val url = request.url().newBuilder()
            params.forEach { (k, v) -> if (request.url().queryParameter(k) == null) url.addQueryParameter(k, v) }
            return chain.proceed(request.newBuilder().url(url.build()).build())
        }
        if (body is FormBody) {
            val names = (0 until body.size()).map { body.name(it) }.toSet()
            val form = FormBody.Builder()
            for (i in 0 until body.size()) form.addEncoded(body.encodedName(i), body.encodedValue(i))
            params.forEach { (k, v) -> if (k !in names) form.add(k, v) }
            return chain.proceed(request.newBuilder().method(request.method(), form.build()).build())
        }
        return chain.proceed(request)
    }
}
