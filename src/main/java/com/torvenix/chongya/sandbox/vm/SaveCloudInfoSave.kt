/*
 * Sends a cloud info update through SandboxRepo and reports the outcome on vm.mSaveCloudInfo as a
 * status string.
 */
package com.torvenix.chongya.sandbox.vm

import app.channel.AppLogger
import com.torvenix.chongya.sandbox.repo.SandboxRepo
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

internal suspend fun saveCloudInfoSave(
    params: Map<String, String>,
    vm: SandboxCloudVM
) {
    SandboxRepo.updateCloudInfo(params)
        .catch {
            vm.handlerError(it)
            // An empty string marks failure, unlike the "success" posted for each emitted result.
            vm.mSaveCloudInfo.postValue("")
        }
        .collect {
            AppLogger.w("dev", "saveCloudInfo-->$it")
            vm.mSaveCloudInfo.postValue("success")
        }
}
