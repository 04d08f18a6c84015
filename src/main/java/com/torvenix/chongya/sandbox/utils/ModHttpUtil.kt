/*
 * Sends two requests on IO-dispatcher coroutines in GlobalScope and hands each result to an
 * optional IResultListener as a string. Each request starts from the shared public parameter map
 * and adds values stored in SpUtils. The response flow is collected, and every failure is logged
 * and then dropped. On an error the listener receives nothing, so callers cannot rely on getting a
 * callback.
 */
package com.torvenix.chongya.sandbox.utils

import com.google.gson.Gson
import com.torvenix.chongya.basecommons.base.BaseApplication
import com.torvenix.chongya.sandbox.network.kt.ApiCommonRepo
import com.modifier.aidl.IResultListener
import app.channel.AppLogger
import app.channel.RequestParams
import app.channel.SpUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.json.JSONObject

object ModHttpUtil {

    /**
     * The code is passed back unchanged as the first callback argument, which lets the caller
     * match the response to this request. The type is sent as its decimal string.
     */
    fun getBlackList(code: String, type: Int, resultListener: IResultListener? = null) {
        // The call returns at once, and the callback arrives later on an IO thread.
        GlobalScope.launch(Dispatchers.IO) {
            val paramsString: MutableMap<String, String> =
                RequestParams.getPublicParamsString(BaseApplication.getBaseApplication())
            val packageName = SpUtils.getString("sh_package")
            val appName = SpUtils.getString("sh_appName")
            paramsString.put("packageName", packageName)
            paramsString.put("appName", appName)
            paramsString.put("type", type.toString())
            ApiCommonRepo.INSTANCE.modAppIsBlack(paramsString)
                .catch {
                    it.printStackTrace()
                    AppLogger.i("modAppIsBlack:${it.message}")
                }
                .collect {
                    try {
                        // The whole response object is serialized with Gson, and the listener
                        // receives that JSON text.
                        val resultData = Gson().toJson(it)
                        AppLogger.i("modAppIsBlack--resultData:$resultData")
                        resultListener?.netDataCallBack(code, resultData)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
        }
    }

    fun getSpeedTips(resultListener: IResultListener? = null) {
        GlobalScope.launch(Dispatchers.IO) {
            val paramsString: MutableMap<String, String> =
                RequestParams.getPublicParamsString(BaseApplication.getBaseApplication())
            val appId = SpUtils.getString("sh_appId")
            // For these two stored appId values, no request is made and the listener is never
            // called.
            if (appId == "1999999" || appId == "0")
                return@launch
            paramsString.put("appId", appId)
            ApiCommonRepo.INSTANCE.appSpeedTips(paramsString)
                .catch {
                    it.printStackTrace()
                    AppLogger.i("appSpeedTips:${it.message}")
                }
                .collect {
                    // A null emission produces no callback.
                    it?.apply {
                        try {
                            // The listener gets a JSON object with the keys tips and
                            // maxSpeedMultiple, under the fixed callback key getSpeedTips.
                            val jsonObject = JSONObject().apply {
                                put("tips", it.speedTip)
                                put("maxSpeedMultiple", it.maxSpeedMultiple)
                            }
                            resultListener?.netDataCallBack("getSpeedTips", jsonObject.toString())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
        }
    }
}
