/*
 * Initializes the ad SDK once. `init` delegates to `doInit`, which builds a `TTAdConfig` from the
 * app id string resource and the app name, then calls `TTAdSdk.init` with a callback that only
 * logs the outcome. `sInit` is set as soon as the init call returns, not when `success` arrives,
 * so a later `fail` still leaves it true and `doInit` will not call the SDK again.
 */
package app.channel

import android.content.Context
import android.util.Log
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.torvenix.chongya.basecommons.R

object AdManagerHolder {

    const val TAG = "TTAdManagerHolder"

    @JvmField
    var sInit = false

    private fun buildConfig(context: Context): TTAdConfig {
        return TTAdConfig.Builder()
            .appId(context.getString(R.string.csj_appId))
            .useTextureView(true) //使用TextureView控件播放视频
            .appName(AppInfo2.getAppName(context))
            .titleBarTheme(1)
            .allowShowNotify(true) //是否允许sdk展示通知栏提示
            .directDownloadNetworkType()
            .supportMultiProcess(true) //是否支持多进程
            .useMediation(true)
            .build()
    }

    fun init(context: Context) {
        doInit(context)
    }

    //初始化穿山甲广告SDK,只初始化一次
    private fun doInit(context: Context) {
        if (!sInit) {
            TTAdSdk.init(context, buildConfig(context),AdInitCallback())
            sInit = true
        }
    }

    class AdInitCallback : TTAdSdk.InitCallback {

        override fun success() {
            Log.i(TAG, "success: ")
        }

        override fun fail(code: Int, msg: String) {
            Log.i(TAG, "fail:  code = $code msg = $msg")
        }
    }

}
