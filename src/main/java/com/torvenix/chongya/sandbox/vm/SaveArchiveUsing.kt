/*
 * Runs the repository's archive-save flow with the given parameters and ignores both its errors
 * and its emitted values.
 */
package com.torvenix.chongya.sandbox.vm

import com.torvenix.chongya.sandbox.repo.SandboxRepo
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

suspend fun SandboxStartVM.saveArchiveUsing(params: Map<String, String>) {
    SandboxRepo.saveArchiveUsing(params)
        .catch {
        }
        .collect {
        }
}
