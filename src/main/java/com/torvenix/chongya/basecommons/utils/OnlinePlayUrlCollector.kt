/*
 * Applies a fetched single-config value to the online-play URL. The value is percent-decoded, then
 * read by Gson as a PlayOfOnlineBean. AppConfig.PlayOfOnlineURL takes its jumpUrl only if switchX
 * is exactly "on". Null input, a switch of "off", or a caught decoding or JSON error leaves the
 * previous URL in place.
 */
package com.torvenix.chongya.basecommons.utils

import app.config.AppConfig
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.torvenix.chongya.basecommons.bean.CommonSingleConfig
import com.torvenix.chongya.basecommons.bean.PlayOfOnlineBean
import kotlinx.coroutines.flow.FlowCollector
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

class OnlinePlayUrlCollector : FlowCollector<CommonSingleConfig?> {
    override suspend fun emit(value: CommonSingleConfig?) {
        if (value?.value != null) {
            try {
                // A bad escape sequence throws IllegalArgumentException here, handled by the last
                // catch.
                val oldUrl: String = URLDecoder.decode(value.value, "UTF-8")
                val onlinePlayBean: PlayOfOnlineBean? = Gson().fromJson(oldUrl, PlayOfOnlineBean::class.java)
                if (onlinePlayBean != null && "on" == onlinePlayBean.switchX) {
                    AppConfig.PlayOfOnlineURL = onlinePlayBean.jumpUrl
                }
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            } catch (e: JsonParseException) {
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
    }
}
