/*
 * Starts an archive audit as a SandboxCloudVM extension. A flow failure goes to archiveAuditError
 * and each emitted value goes to archiveAuditCollector, both with the same LiveData.
 */
package com.torvenix.chongya.sandbox.vm

import androidx.lifecycle.MutableLiveData
import com.torvenix.chongya.sandbox.repo.SandboxRepo
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

/**
 * 开始档案审核
 */
internal suspend fun SandboxCloudVM.archiveAudit(
    paramsMap: Map<String, String>,
    archiveAudit: MutableLiveData<Any>,
    position: Int
) {
    // The emitted value itself is ignored; the collector receives only the LiveData and the
    // caller's position.
    SandboxRepo.archiveAudit(paramsMap)
        .catch { archiveAuditError(archiveAudit, it) }
        .collect { archiveAuditCollector(archiveAudit, position) }
}
