/*
 * Handles a failed archive rename by calling handlerError and then posting an empty string to
 * editArchiveNameData as the failure signal.
 */
package com.torvenix.chongya.sandbox.vm

internal suspend fun SandboxCloudVM.editArchiveNameError(throwable: Throwable) {
    handlerError(throwable)
    editArchiveNameData.postValue("")
}
