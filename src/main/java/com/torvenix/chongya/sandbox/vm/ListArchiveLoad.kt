/*
 * Fetches the player archive list from SandboxRepo and posts every list the flow emits to the
 * given LiveData.
 */
package com.torvenix.chongya.sandbox.vm

import androidx.lifecycle.MutableLiveData
import com.torvenix.chongya.sandbox.bean.PlayerArchiveEntity
import com.torvenix.chongya.sandbox.repo.SandboxRepo
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

internal suspend fun listArchiveLoad(
    params: Map<String, String>,
    vm: SandboxCloudVM,
    listArchive: MutableLiveData<List<PlayerArchiveEntity>>
) {
    // Errors skip collection and go, with the view model and LiveData, to handleListArchiveError.
    SandboxRepo.listArchive(params)
        .catch { handleListArchiveError(vm, listArchive, it) }
        .collect { listArchive.postValue(it) }
}
