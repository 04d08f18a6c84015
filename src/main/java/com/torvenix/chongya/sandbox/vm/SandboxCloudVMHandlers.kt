package com.torvenix.chongya.sandbox.vm

import androidx.lifecycle.MutableLiveData
import com.torvenix.chongya.forum.bean.FuzzySearchInfo
import com.torvenix.chongya.sandbox.bean.PlayerArchiveEntity
import kotlinx.coroutines.flow.FlowCollector

/** The archive list failed: as listArchiveError, told and null posted. */
@Suppress("UNCHECKED_CAST")
internal suspend fun handleListArchiveError(
    vm: SandboxCloudVM,
    listArchive: MutableLiveData<List<PlayerArchiveEntity>>,
    e: Throwable
) = vm.listArchiveError(e, listArchive as MutableLiveData<List<PlayerArchiveEntity>?>)

/** The audit of the row at [position] went through: its position is posted. */
internal fun archiveAuditCollector(archiveAudit: MutableLiveData<Any>, position: Int) {
    archiveAudit.postValue(position)
}

/** The audit failed: told, and null posted. */
internal fun SandboxCloudVM.archiveAuditError(archiveAudit: MutableLiveData<Any>, e: Throwable) {
    handlerError(e)
    archiveAudit.postValue(null)
}

internal fun SandboxCloudVM.handleFuzzySearchError(e: Throwable) {
    handlerErrorNoMsg(e)
    fuzzySearchLists.postValue(null)
}

internal fun fuzzySearchCollector(vm: SandboxCloudVM) = FlowCollector<List<FuzzySearchInfo?>?> {
    vm.fuzzySearchLists.postValue(it)
}
