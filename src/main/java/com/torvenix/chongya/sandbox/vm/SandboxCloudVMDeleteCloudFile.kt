/*
 * Deletes a cloud file through the repository and signals the result on the supplied LiveData.
 * Each emission posts "success", while a failure calls handlerError and then posts an empty
 * string.
 */
package com.torvenix.chongya.sandbox.vm

import androidx.lifecycle.MutableLiveData
import com.torvenix.chongya.sandbox.repo.SandboxRepo
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

/**
 * 删除云盘文件
 */
internal suspend fun SandboxCloudVM.deleteCloudFile(
    paramsMap: Map<String, String>,
    liveData: MutableLiveData<String>
) {
    SandboxRepo.deleteCloudFile(paramsMap)
        .catch {
            handlerError(it)
            liveData.postValue("")
        }
        .collect { liveData.postValue("success") }
}
