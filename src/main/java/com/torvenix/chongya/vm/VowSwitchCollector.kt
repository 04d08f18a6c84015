/*
 * Copies several switch entries from CommonSwitchContent into SpUtils, each URL-decoded as UTF-8
 * and stored under its own field name. It also sets AppConfig.ISSHOW32MAGICFUN from a JSON map
 * keyed by app channel. Each entry has its own try block, so a failed decode skips only that
 * entry. After processing, including when content is null, it posts "success" to advInitLiveData.
 */
package com.torvenix.chongya.vm

import android.text.TextUtils
import android.util.Log
import com.google.gson.reflect.TypeToken
import com.torvenix.chongya.basecommons.base.BaseApplication
import com.torvenix.chongya.basecommons.bean.CommonSwitchContent
import app.channel.AppUtils
import app.channel.GsonHelper
import app.channel.SpUtils
import app.config.AppConfig
import app.common.core.config.check.ListUtils
import kotlinx.coroutines.flow.FlowCollector
import java.net.URLDecoder

class VowSwitchCollector(private val mLiveData: LoadingVM?) : FlowCollector<CommonSwitchContent?> {
    override suspend fun emit(content: CommonSwitchContent?) {
        content?.let {
            // An empty entry writes nothing, so the previously stored value survives, unlike the
            // ICP collector, which clears its keys.
            if (!ListUtils.isEmpty(it.chongya_ad_show_config)) {//广告展示位置控制
                try {
                    val decode =
                        URLDecoder.decode(it.chongya_ad_show_config?.value, "UTF-8")
                    SpUtils.putString("chongya_ad_show_config", decode)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
            // Only this entry logs whether it was present or empty.
            if (!ListUtils.isEmpty(it.chongya_speed_column_switch)) {
                Log.i("Better.Tan", "setRecommendSwitch data")
                try {
                    val decode =
                        URLDecoder.decode(it.chongya_speed_column_switch?.value, "UTF-8")
                    SpUtils.putString(
                        "chongya_speed_column_switch",
                        decode
                    )
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            } else {
                Log.i("Better.Tan", "setRecommendSwitch null")
            }
            if (!ListUtils.isEmpty(it.chongya_video_speed)) {// 看视频加速的配置，悬浮窗与设置页读取
                try {
                    SpUtils.putString("chongya_video_speed", URLDecoder.decode(it.chongya_video_speed?.value, "UTF-8"))
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
            // The decoded value is read as a JSON object that maps channel names to switch
            // strings.
            if (ListUtils.isNotEmpty(it.chongya_32_download_switch)) {
                Log.i("lxy", "loadingVm chongya_32_download_switch 222")
                try {
                    val decode =
                        URLDecoder.decode(it.chongya_32_download_switch?.value, "UTF-8")
                    val channel: String =
                        AppUtils.getChannel(BaseApplication.baseApplication) ?: ""
                    Log.w("lxy", "json:$decode ,$channel")
                    if (!TextUtils.isEmpty(decode) && !TextUtils.isEmpty(channel)) {
                        var data: Map<String, String>? = null
                        try {
                            val type =
                                object : TypeToken<Map<String?, String?>?>() {}.type
                            data = GsonHelper.getGson().fromJson(decode, type)
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                        // For example, with channel "x", {"x":"on"} sets the flag true and
                        // {"x":"off"} sets it false. A map without "x", or a parse failure, leaves
                        // the flag unchanged.
                        if (data != null && data.containsKey(channel)) {
                            val s = data[channel]
                            AppConfig.ISSHOW32MAGICFUN = "on" == s
                        }
                    }
                } catch (e: java.lang.Exception) {
                }
            }
        }
        // This runs for null content and after any caught exception above, so every emission ends
        // with "success".
        mLiveData?.advInitLiveData?.postValue("success")
    }
}
