/*
 * Builds the query maps for requests. The signed builders put in caller pairs and then `time`,
 * `token`, `userId` (and `auth` in two of them). They call `SignUtil.getSrcSign` on the map at
 * that point and store the result as `sign`. Some builders then add the fixed public fields
 * `platformId`, `productId`, `terminal` and `statisticsNo`. Those are put in after `getSrcSign`
 * runs, so they are not in the map it receives. Every signed builder also overwrites the shared
 * `currentTime`.
 */
package app.channel

import android.content.Context
import app.device.DeviceUtil
import app.device.SysPropertyHelper
import app.download.http.SystemUserCache
import com.torvenix.chongya.basecommons.base.BaseApplication
import com.torvenix.chongya.basecommons.utils.SystemUtil

class RequestParams {
    companion object {
        /**
         * Seconds since the epoch, taken from the last signed build. For example, 12,345 ms
         * becomes 12. Concurrent builds overwrite each other's value here.
         */
        var currentTime: Long = 0

        /**
         * The return type is nullable, but this always returns a map. `getSrcSign` receives time,
         * token, auth and userId, with an empty string for a null token or auth.
         */
        fun h5Parameter(userCache: SystemUserCache): Map<String, String>? {
            currentTime = System.currentTimeMillis() / 1000
            val params: MutableMap<String, String> = HashMap()
            params["time"] = currentTime.toString()
            params["token"] = userCache.token ?: ""
            params["auth"] = userCache.auth ?: ""
            params["userId"] = userCache.id.toString()
            val sign = SignUtil.getSrcSign(params)
            params["sign"] = sign
            return params
        }

        fun getNewParameter(context: Context?, userCache: SystemUserCache, vararg params: String): Map<String, String> {
            val oldParams: MutableMap<String, String> = HashMap()
            // Each entry is "key=value". Entries without "=" are skipped, "a=b=c" keeps "b=c",
            // and a repeated key keeps its last value.
            for (param in params) {
                //=左边为key，右边为value
                val buff = param.split("=".toRegex(), 2).toTypedArray()
                if (buff.size > 1) {
                    oldParams[buff[0]] = buff[1]
                }
            }
            currentTime = System.currentTimeMillis() / 1000 //时间戳
            // These keys are set after the caller pairs, so a caller's "time=5" or "token=x" is
            // replaced.
            oldParams["time"] = currentTime.toString()
            val token: String = userCache.token ?: ""
            oldParams["token"] = token
            oldParams["userId"] = userCache.id.toString()
            // The signature covers the caller pairs plus time, token and userId. Do not move the
            // fixed fields above this line, or they would also become part of the signing input.
            oldParams["sign"] = SignUtil.getSrcSign(oldParams)
            oldParams["platformId"] = "1"
            oldParams["productId"] = "34"
            oldParams["terminal"] = "android"
            oldParams["statisticsNo"] = AppUtils.getTjId(context)
            return oldParams
        }

        fun getOldParameter(context: Context?): Map<String, String> {
            // `LinkedHashMap` keeps insertion order, so iteration gives time, token, userId, sign,
            // and then the public fields.
            val oldParams: MutableMap<String, String> = LinkedHashMap()
            currentTime = System.currentTimeMillis() / 1000 //时间戳
            oldParams["time"] = currentTime.toString()
            oldParams["token"] = SystemUserCache.systemUserCache?.token ?: ""
            // With no cached user, `?.id` is null and `toString()` yields the text "null" instead
            // of an empty string.
            oldParams["userId"] = SystemUserCache.systemUserCache?.id.toString()
            oldParams["sign"] = SignUtil.getSrcSign(oldParams)
            oldParams["platformId"] = "1"
            oldParams["productId"] = "34"
            oldParams["terminal"] = "android"
            oldParams["statisticsNo"] = AppUtils.getTjId(context)
            return oldParams
        }

        /**
         * Parses pairs the same way as `getNewParameter`, but adds `auth` and signs without
         * appending the public fields.
         */
        fun getParameter(userCache: SystemUserCache, vararg params: String): Map<String, String>? {
            val oldParams: MutableMap<String, String> = HashMap()
            for (param in params) {
                //=左边为key，右边为value
                val buff = param.split("=".toRegex(), 2).toTypedArray()
                if (buff.size > 1) {
                    oldParams[buff[0]] = buff[1]
                }
            }
            currentTime = System.currentTimeMillis() / 1000 //时间戳
            oldParams["time"] = currentTime.toString()
            oldParams["token"] = userCache.token ?: ""
            oldParams["auth"] = userCache.auth ?: ""
            oldParams["userId"] = userCache.id.toString()
            oldParams["sign"] = SignUtil.getSrcSign(oldParams)
            return oldParams
        }

        /**
         * The context defaults to the base application, and values are typed `Any` so callers can
         * add non-string entries to the returned map.
         */
        fun getPublicParams(context: Context? = BaseApplication.getBaseApplication()): MutableMap<String, Any> =
            HashMap<String, Any>().apply {
                this["platformId"] = "1" //基础android Id 1
                this["productId"] = "34" //APP Id
                this["terminal"] = "android"
                this["statisticsNo"] = AppUtils.getTjId(context)
            }

        /**
         * Same four fields as `getPublicParams`, but typed as a String map.
         */
        fun getPublicParamsString(context: Context?): MutableMap<String, String> = HashMap<String, String>().apply {
            this["platformId"] = "1" //基础android Id 1
            this["productId"] = "34" //APP Id
            this["terminal"] = "android"
            this["statisticsNo"] = AppUtils.getTjId(context)
        }

        fun getPublicNewParams(context: Context?): Map<String, String> = HashMap<String, String>().apply {
            this["platformId"] = "1" //基础android Id 1
            this["productId"] = "34" //APP Id
            this["terminal"] = "android"
            this["statisticsNo"] = AppUtils.getTjId(context)
            this["deviceCode"] = DeviceUtil.getAndroidId(context)
            // `deviceType` is "0" when `readSysProperty` returns true, otherwise "1".
            this["deviceType"] = if (SysPropertyHelper.getSingleInstance().readSysProperty(context, null)) "0" else "1"
            this["macAddress"] = SystemUtil.getMacFromHardware(context)
            this["imei"] = SystemUtil.getIMEI(context)
            this["oaid"] = SystemUtil.getOAID()
            this["vaid"] = SystemUtil.getVAID()
            this["aaid"] = SystemUtil.getAAID()
            this["userAgent"] = SystemUtil.getUserAgent()
            // With a null context, `innerDeviceCod` and `versionNo` become empty strings; the
            // other device lookups still receive the null context.
            this["innerDeviceCod"] = context?.let {
                SystemUtil.getDeviceID(it)
            } ?: ""
            this["deviceModel"] = SystemUtil.systemModel
            this["systemVersion"] = SystemUtil.systemVersion
            this["versionNo"] = context?.let { AppUtils.getVersionCode(it).toString() } ?: ""
        }

        /**
         * Uses snake_case keys and includes no time or sign, unlike the builders above.
         */
        fun getRequestMap(context: Context?): HashMap<String, String> {
            val paramMap = HashMap<String, String>()
            paramMap["imei"] = SystemUtil.getIMEI(context)
            paramMap["token"] = SystemUserCache.systemUserCache?.token ?: ""
            paramMap["platform_id"] = "1"
            paramMap["statistics_no"] = AppUtils.getTjId(context)
            return paramMap
        }
    }
}
