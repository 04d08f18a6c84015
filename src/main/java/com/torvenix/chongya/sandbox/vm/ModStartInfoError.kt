/*
 * Posts null to mModStartData whatever the throwable is.
 */
package com.torvenix.chongya.sandbox.vm

/**
 * 错误.
 */
suspend fun SandboxStartVM.modStartInfoError(
    e: Throwable
) {
    mModStartData.postValue(null)
}
