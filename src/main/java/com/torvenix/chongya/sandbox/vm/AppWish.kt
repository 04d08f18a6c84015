/*
 * Sends the wish parameters through SandboxRepo.appWish, passing failures to appWishCatch and each
 * emitted result to appWishCollector.
 */
package com.torvenix.chongya.sandbox.vm

import com.torvenix.chongya.sandbox.repo.SandboxRepo
import kotlinx.coroutines.flow.catch

suspend fun SandboxStartVM.appWish(params: MutableMap<String, String>) =
    SandboxRepo.appWish(params)
        .catch(appWishCatch(this))
        .collect(appWishCollector(this))
