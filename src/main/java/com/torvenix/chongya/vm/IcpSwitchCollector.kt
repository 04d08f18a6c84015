/*
 * Takes the ICP filing switch entry, URL-decodes its value as UTF-8 and parses it as a JSON string
 * map. A non-empty "showText" is posted to LoadingVM.icpShowContent and saved in SpUtils, and a
 * "jumpUrl" is saved alongside it. Whenever no usable showText comes through, both stored keys are
 * reset to empty strings. This covers null content, an empty entry, a decode or parse failure, and
 * a missing or blank text.
 */
package com.torvenix.chongya.vm

import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.torvenix.chongya.basecommons.bean.CommonSwitchContent
import app.channel.GsonHelper
import app.channel.SpUtils
import app.common.core.config.check.ListUtils
import kotlinx.coroutines.flow.FlowCollector
import java.net.URLDecoder

class IcpSwitchCollector(private val mLiveData: LoadingVM?) : FlowCollector<CommonSwitchContent?> {
    override suspend fun emit(content: CommonSwitchContent?) {
        content?.let {
            // Becomes true once a non-empty showText has been found
            var isCanUse = false
            var data: Map<String, String>? = null
            if (!ListUtils.isEmpty(it.bmbs_app_filings)) {//icp备案号
                try {
                    val decode =
                        URLDecoder.decode(it.bmbs_app_filings?.value, "UTF-8")
                    if (!TextUtils.isEmpty(decode)) {
                        try {
                            val type =
                                object : TypeToken<Map<String?, String?>?>() {}.type
                            // On a parse failure, data stays null, so neither key is written here
                            // and the reset below clears both.
                            data = GsonHelper.getGson().fromJson(decode, type)
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                        if (data?.containsKey("showText") == true) {
                            val showText = data?.get("showText")
                            if (!TextUtils.isEmpty(showText)) {
                                isCanUse = true
                                // Posting happens only here, so icpShowContent keeps its old value
                                // whenever the reset path runs.
                                mLiveData?.icpShowContent?.postValue(showText)
                                SpUtils.putString("chongya_icp_text", showText)
                            }
                        }
                        if (data?.containsKey("jumpUrl") == true) {
                            // jumpUrl is stored even when showText is blank. For example,
                            // {"jumpUrl":"u"} saves "u", and the reset at the end then overwrites
                            // it with "".
                            val jumpUrl = data?.get("jumpUrl")
                            SpUtils.putString("chongya_icp_jumpUrl", jumpUrl)
                        }
                    }
                } catch (e: java.lang.Exception) {
                }
                if (!isCanUse) {
                    SpUtils.putString("chongya_icp_jumpUrl", "")
                    SpUtils.putString("chongya_icp_text", "")
                }
            } else {
                SpUtils.putString("chongya_icp_jumpUrl", "")
                SpUtils.putString("chongya_icp_text", "")
            }
        }
        // Null content skips the let block and lands here, clearing both keys.
        if (content == null) {

            SpUtils.putString("chongya_icp_jumpUrl", "")
            SpUtils.putString("chongya_icp_text", "")
        }
    }
}
