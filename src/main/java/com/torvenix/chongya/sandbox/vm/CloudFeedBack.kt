/*
 * Submits feedback parameters through SandboxRepo.cloudFeedBack and reports the outcome in
 * mCloudFeedBack: a fixed success message for each emission, or null after handlerError when the
 * flow fails.
 */
package com.torvenix.chongya.sandbox.vm

import com.torvenix.chongya.sandbox.repo.SandboxRepo
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

suspend fun SandboxStartVM.cloudFeedBack(params: MutableMap<String, String>) {
    SandboxRepo.cloudFeedBack(params)
        .catch {
            handlerError(it)
            mCloudFeedBack.postValue(null)
        }
        .collect {
            mCloudFeedBack.postValue("恭喜您许愿成功,我们会尽快处理...")
        }
}
