/*
 * Calls SandboxRepo.userReport with the given params and posts "success" to mUserReportSuccess for
 * each emission, or null after handlerError when the flow fails.
 */
package com.torvenix.chongya.sandbox.vm

import com.torvenix.chongya.sandbox.repo.SandboxRepo
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

suspend fun SandboxStartVM.listRewardRecord(params: MutableMap<String, String>) {

    SandboxRepo.userReport(params)
        .catch {
            handlerError(it)
            mUserReportSuccess.postValue(null)
        }
        .collect {
            mUserReportSuccess.postValue("success")
        }
}
