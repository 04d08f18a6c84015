/*
 * Rebuilds each request with terminal and versionCode headers, plus a token header when the cached
 * user holds a non-empty token, and passes it down the chain.
 */
package app.lib.common.network

import app.channel.AppUtils
import app.download.http.SystemUserCache
import com.torvenix.chongya.basecommons.base.BaseApplication
import okhttp3.Interceptor
import okhttp3.Response

/** Adds the app's headers: terminal, version code and, when logged in, the token. */
class CommonHeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // header() replaces any existing value with the same name instead of adding a second one.
        val builder = chain.request().newBuilder()
            .header("terminal", "android")
            .header("versionCode", AppUtils.getVersionCode(BaseApplication.baseApplication).toString())
        val token = SystemUserCache.systemUserCache?.token
        if (!token.isNullOrEmpty()) builder.header("token", token)
        return chain.proceed(builder.build())
    }
}
