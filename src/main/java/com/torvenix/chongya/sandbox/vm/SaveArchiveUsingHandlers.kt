/*
 * Reports a cloud archive share to the repository and only logs the outcome, touching no LiveData
 * or cached state.
 */
package com.torvenix.chongya.sandbox.vm

import android.util.Log
import com.torvenix.chongya.sandbox.repo.SandboxRepo
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

suspend fun SandboxStartVM.collectSaveArchiveUsing(params: Map<String, String>) {
    SandboxRepo.saveArchiveUsing(params)
        .catch {
            // The failure is logged as a warning and not rethrown, so the calling coroutine
            // continues.
            Log.w("sandbox", "云存档分享上报失败")
        }
        .collect {
            Log.w("sandbox", "云存档分享上报成功")
        }
}
