/*
 * Asks for update information about one package by sending its name and MD5 with the public
 * request parameters. The response body is read as text. Null, empty, unreadable or unparsable
 * replies post null to mModUpdateInfoData. A status/msg reply or empty JSON gives getUpdateList an
 * empty map, and any other reply is parsed into lists of AppListInfo for it.
 */
package com.torvenix.chongya.sandbox.vm

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torvenix.chongya.basecommons.base.BaseApplication
import com.torvenix.chongya.download.bean.AppListInfo
import com.torvenix.chongya.sandbox.repo.SandboxRepo
import app.channel.RequestParams
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

suspend fun SandboxStartVM.getAppPackageInfo(
    pkg: String,
    md5: String
) {
    // The shared public parameter map is extended with index-0 keys, so the request carries a
    // one-element package list.
    val params = RequestParams.getPublicParamsString(BaseApplication.baseApplication).also {
        it["appPackageNameDtoList[0].packageName"] = pkg
        it["appPackageNameDtoList[0].appMD5"] = md5
    }
    SandboxRepo.listAppPackageInfo(params)
        .catch {
            mModUpdateInfoData.postValue(null)
        }.collect {
            if (it == null) {
                mModUpdateInfoData.postValue(null)
            } else {
                try {
                    // Reading the body can throw; the catch below then posts null like the other
                    // failure paths.
                    val json = it.string()
                    if (TextUtils.isEmpty(json)) {
                        mModUpdateInfoData.postValue(null)
                        return@collect
                    }
                    // A status/msg reply or an empty object/array means there is nothing to update
                    if (json.contains("\"msg\":") && json.contains("\"status\":") || json == "{}" || json == "[]") {
                        // An empty map goes to getUpdateList here instead of posting null, unlike
                        // the failure paths.
                        getUpdateList(HashMap())
                    } else {
                        val jsonType = object : TypeToken<HashMap<String, List<AppListInfo>>>() {}.type
                        // A body of any other shape makes Gson throw, which also ends in null
                        // being posted.
                        val list = Gson().fromJson<HashMap<String, List<AppListInfo>>>(json, jsonType)
                        getUpdateList(list)
                    }
                } catch (e: Exception) {
                    mModUpdateInfoData.postValue(null)
                    e.printStackTrace()
                }
            }
        }
}
