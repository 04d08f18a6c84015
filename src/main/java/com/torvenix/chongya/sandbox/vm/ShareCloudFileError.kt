/*
 * Hands a share error to the view model and posts null to shareCloudFileData.
 */
package com.torvenix.chongya.sandbox.vm

internal fun shareCloudFileError(vm: SandboxCloudVM, e: Throwable) {
    vm.handlerError(e)
    vm.shareCloudFileData.postValue(null)
}
