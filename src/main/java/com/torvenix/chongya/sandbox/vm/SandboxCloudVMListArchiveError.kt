/*
 * Shared failure path for archive listing that reports the error through handlerError, then posts
 * null to the given archive LiveData.
 */
package com.torvenix.chongya.sandbox.vm

import androidx.lifecycle.MutableLiveData
import com.torvenix.chongya.sandbox.bean.PlayerArchiveEntity

internal suspend fun SandboxCloudVM.listArchiveError(
    error: Throwable,
    listArchive: MutableLiveData<List<PlayerArchiveEntity>?>,
) {
    this.handlerError(error)
    listArchive.postValue(null)
}
