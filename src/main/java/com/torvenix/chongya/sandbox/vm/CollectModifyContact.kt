/*
 * Sends the user's contact string to the repository with the shared public params plus a token,
 * then caches the contact locally on each emitted response.
 */
package com.torvenix.chongya.sandbox.vm

import app.channel.AppLogger
import app.channel.RequestParams
import app.download.http.SystemUserCache
import com.torvenix.chongya.basecommons.base.BaseApplication
import com.torvenix.chongya.sandbox.repo.SandboxRepo
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

suspend fun SandboxStartVM.collectModifyContact(contactInfo: String?) {
    val modifyContactParams = RequestParams.getPublicParams(BaseApplication.baseApplication)
    // A missing cached user or token sends an empty token instead of skipping the request.
    modifyContactParams.put("token", SystemUserCache.systemUserCache?.token ?: "")
    modifyContactParams.put("contact", contactInfo ?: "")
    SandboxRepo.modifyContact(modifyContactParams)
        .catch {
            // Failures are only printed, so the local contact cache stays unchanged because
            // collect never runs.
            it.printStackTrace()
        }.collect {
            SystemUserCache.putContactInformation(contactInfo)
            AppLogger.i("用户联系方式已更新~")
        }
}
