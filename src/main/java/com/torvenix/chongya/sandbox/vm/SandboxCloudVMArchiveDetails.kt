/*
 * Loads archive details from the repository and posts each emitted entity to the supplied
 * LiveData. On a flow failure it calls handlerError and then posts null, so observers must treat
 * null as the failure case.
 */
package com.torvenix.chongya.sandbox.vm

import androidx.lifecycle.MutableLiveData
import com.torvenix.chongya.sandbox.bean.ArchiveDetailsEntity
import com.torvenix.chongya.sandbox.repo.SandboxRepo
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

/**
 * 云盘 - 获取档案详情
 */
internal suspend fun SandboxCloudVM.archiveDetails(
    paramsMap: Map<String, String>,
    archiveDetails: MutableLiveData<ArchiveDetailsEntity?>
) {
    SandboxRepo.archiveDetails(paramsMap)
        .catch {
            handlerError(it)
            // Posting null after the error still gives observers a value, so a failed load does
            // not leave them waiting.
            archiveDetails.postValue(null)
        }
        .collect { archiveDetails.postValue(it) }
}
