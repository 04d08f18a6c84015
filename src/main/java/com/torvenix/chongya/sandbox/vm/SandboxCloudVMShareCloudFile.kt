/*
 * Forwards a share request to the repository and posts null to shareCloudFileData if the flow
 * fails, or "1" for each emitted value.
 */
package com.torvenix.chongya.sandbox.vm

import com.torvenix.chongya.sandbox.repo.SandboxRepo
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

suspend fun shareCloudFile(map: MutableMap<String, String>, vm: SandboxCloudVM){
    SandboxRepo.shareCloudFile(map).catch {
        vm.shareCloudFileData.postValue(null)
    }.collect{
        vm.shareCloudFileData.postValue("1")
    }
}
