/*
 * Fetches app detail from the repository and posts each emitted bean to the caller's LiveData; on
 * failure the error is reported and null is posted instead.
 */
package com.torvenix.chongya.sandbox.vm

import androidx.lifecycle.MutableLiveData
import com.torvenix.chongya.sandbox.bean.ArchiveAuditFileBean
import com.torvenix.chongya.sandbox.repo.SandboxRepo
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

internal suspend fun SandboxCloudVM.listAppDetail(
    map: Map<String, String>,
    data: MutableLiveData<ArchiveAuditFileBean?>,
) {
    // catch sits upstream of collect, so it sees repository errors but not exceptions thrown while
    // posting.
    SandboxRepo.getListAppDetail(map).catch {
        handlerError(it)
        data.postValue(null)
    }.collect {
        data.postValue(it)
    }
}
