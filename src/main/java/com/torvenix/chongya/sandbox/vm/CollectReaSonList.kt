/*
 * Collects the report reason list flow into mReportReasonEntityData, posting each emitted value.
 */
package com.torvenix.chongya.sandbox.vm

import com.torvenix.chongya.sandbox.repo.SandboxRepo
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

suspend fun SandboxStartVM.collectReaSonList(params: Map<String, String>) {
    SandboxRepo.reaSonList(params)
        .catch { mReportReasonEntityData.postValue(null) }
        .collect {
            mReportReasonEntityData.postValue(it)
        }
}
