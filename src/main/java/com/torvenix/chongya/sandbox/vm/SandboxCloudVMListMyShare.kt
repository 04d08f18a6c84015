/*
 * Collects the repository's getListMyShare flow into the given LiveData, logging each emission;
 * failures are reported through handlerError and post null instead.
 */
package com.torvenix.chongya.sandbox.vm

import androidx.lifecycle.MutableLiveData
import com.torvenix.chongya.sandbox.bean.FilePublishedBean
import com.torvenix.chongya.sandbox.repo.SandboxRepo
import app.channel.AppLogger
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

internal suspend fun SandboxCloudVM.listMyShare(
    map: Map<String, String>,
    data: MutableLiveData<FilePublishedBean?>,
    status: Int,
) {
    SandboxRepo.getListMyShare(
        map
    ).catch {
        handlerError(it)
        data.postValue(null)
    }.collect {
        // status is used only in this log line and is not sent with the request.
        AppLogger.w("dev", "getListMyShare111" + status)
        data.postValue(it)
    }
}
