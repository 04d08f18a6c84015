/*
 * Sends sandbox module telemetry to the backend through SandboxRepo. Companion functions build a
 * parameter map from the public request params, the device ID, and the package, appId and app name
 * read from SpUtils. They then create a new SandboxReportVM and call one of its two instance
 * methods, which collect the repository flow in viewModelScope. Module start results go to
 * reportUsageLog, and module-use events go to floatBallReport. Flow failures are only logged.
 */
package com.torvenix.chongya.sandbox.vm

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.torvenix.chongya.basecommons.base.BaseApplication
import com.torvenix.chongya.basecommons.base.BaseViewModel
import com.torvenix.chongya.basecommons.utils.SystemUtil
import com.torvenix.chongya.sandbox.repo.SandboxRepo
import app.channel.RequestParams
import app.channel.SpUtils
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import org.json.JSONException
import org.json.JSONObject

class SandboxReportVM : BaseViewModel() {

    //上报
    fun floatBallReport(map: Map<String, Any>){
        // Returns at once without waiting. The outcome shows up only in the two log lines, so
        // callers get no success or failure signal.
        viewModelScope.launch {
            // catch handles exceptions from the upstream flow. collect runs once per emitted
            // value, so success is logged once for each emission.
            SandboxRepo.floatBallReport(map).catch {
                Log.w("Joy_Test", "floatBallReport---上报失败")
            }
                .collect {
                    Log.w("Joy_Test", "floatBallReport---上报成功")
                }
        }
    }
    
    //使用日志上报
    fun reportUsageLog(map: Map<String, Any>){
        viewModelScope.launch {
            SandboxRepo.reportUsageLog(map).catch {
                Log.w("Joy_Test", "reportUsageLog---上报失败")
            }
                .collect {
                    Log.w("Joy_Test", "reportUsageLog---上报成功")
                }
        }
    }
    
    
    companion object {
        
        /**
         * Copies key from json into map only when json has it, so absent keys are left out rather
         * than sent as null. A JSONException from get reaches the caller.
         */
        @Throws(JSONException::class)
        private fun putMapFronJson(json: JSONObject, map: MutableMap<String, Any>, key : String) {
            if (json.has(key)) {
                val o = json.get(key)
                map.put(key, o)
            }
        }
        
        /**@param isSuccess 模块启动成功或者失败
         * @param modType 模块类型
         * */
        fun reportModStartResult(isSuccess: Boolean, modType: Int) {
            // The try also covers building the parameters. If a non-numeric appId makes toLong
            // throw, the report is dropped and only a stack trace is printed.
            try {
                val context = BaseApplication.getBaseApplication()
                val viewModel = SandboxReportVM()
                val packageName = SpUtils.getString("sh_package")
                val appId = SpUtils.getString("sh_appId")
                val appName = SpUtils.getString("sh_appName")
                val params = RequestParams.getPublicParams(context)
                params["uuid"] = SystemUtil.getDeviceID(context)
                params["packageName"] = packageName
                // appId is sent, and appType set to 2, only when appId is non-empty and differs
                // from both literals checked. For example, appId "0" gives appType 1 and no appId.
                if (!TextUtils.isEmpty(appId) && "1999999" != appId && "0" != appId) {
                    params["appId"] = appId.toLong()
                    //应用：2
                    params["appType"] = 2
                } else {
                    //非应用：1
                    params["appType"] = 1
                }
                params["appName"] = appName
                params["modType"] = modType
                if (isSuccess) {
                    params["startStatus"] = 1
                } else {
                    params["startStatus"] = 2
                }
                // Start results go to reportUsageLog, whereas both reportModUse overloads use
                // floatBallReport.
                viewModel.reportUsageLog(params)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**模块调用上报*/
        @Throws(JSONException::class)
        fun reportModUse(json: JSONObject){
            // Unlike reportModStartResult, this overload has no try. A non-numeric appId or a
            // JSONException therefore reaches the caller.
            val appContext = BaseApplication.getBaseApplication()
            val params = RequestParams.getPublicParams()
            params.put("uuid", SystemUtil.getDeviceID(appContext))
            val packageName = SpUtils.getString("sh_package")
            val appId = SpUtils.getString("sh_appId")
            val appName = SpUtils.getString("sh_appName")
            params.put("packageName", packageName)
            if (!TextUtils.isEmpty(appId) && "1999999" != appId && "0" != appId) {
                params.put("appId", appId.toLong())
            }
            params.put("appName", appName)
            // Each of the five fields is copied whenever json has it, whatever functionNo is,
            // unlike the Int overload below.
            putMapFronJson(json, params, "functionNo")
            putMapFronJson(json, params, "subFunctionType")
            putMapFronJson(json, params, "usageResult")
            putMapFronJson(json, params, "usageType")
            putMapFronJson(json, params, "singleUsageTime")
            SandboxReportVM().floatBallReport(params)
        }

        /**模块调用上报*/
        fun reportModUse(functionNo: Int, subFunctionType: Int, usageResult: Int, usageType: Int, singleUsageTime: Int) {
            // appId is converted with toLong outside any try here too, so a non-numeric stored
            // value throws to the caller.
            val appContext = BaseApplication.getBaseApplication()
            val params = RequestParams.getPublicParams()
            params["functionNo"] = functionNo
            params["subFunctionType"] = subFunctionType
            val packageName = SpUtils.getString("sh_package")
            val appId = SpUtils.getString("sh_appId")
            val appName = SpUtils.getString("sh_appName")
            params["packageName"] = packageName
            if (!TextUtils.isEmpty(appId) && "1999999" != appId && "0" != appId) {
                params["appId"] = appId.toLong()
            }
            params["appName"] = appName
            params["uuid"] = SystemUtil.getDeviceID(appContext)
            // Only functionNo 5 sends usageResult and usageType, and only 4 sends singleUsageTime.
            // For example, functionNo 4 with usageResult 3 sends singleUsageTime and drops the 3.
            // Any other functionNo sends just the common fields.
            when (functionNo) {
                5 -> {
                    params["usageResult"] = usageResult
                    params["usageType"] = usageType
                }
                4 -> params["singleUsageTime"] = singleUsageTime
                else -> {
                }
            }
            SandboxReportVM().floatBallReport(params)
        }

    }

}
