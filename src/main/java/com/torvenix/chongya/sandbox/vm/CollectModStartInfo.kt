/*
 * Collects the repository's mod start info flow into mModStartInfoData, posting each emitted value
 * to it.
 */
package com.torvenix.chongya.sandbox.vm

import com.torvenix.chongya.sandbox.repo.SandboxRepo
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

suspend fun SandboxStartVM.collectModStartInfo(params: Map<String, String>) {
    SandboxRepo.modStartInfo(params)
        .catch {
            // Any upstream failure posts null, so observers must treat null as a failed load.
            mModStartInfoData.postValue(null)
        }
        .collect {
            mModStartInfoData.postValue(it)
        }
}
