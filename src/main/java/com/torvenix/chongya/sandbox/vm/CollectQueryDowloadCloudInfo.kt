/*
 * Collects the cloud download info flow into mUserCloudData, posting each emitted value to
 * observers.
 */
package com.torvenix.chongya.sandbox.vm

import com.torvenix.chongya.sandbox.repo.SandboxRepo
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

suspend fun SandboxStartVM.collectQueryDowloadCloudInfo(params: Map<String, String>) {
    SandboxRepo.queryDowloadCloudInfo(params).catch {
        // Upstream failure posts null, so observers receive an empty result rather than keeping
        // stale data.
        mUserCloudData.postValue(null)
    }.collect {
        mUserCloudData.postValue(it)
    }
}
