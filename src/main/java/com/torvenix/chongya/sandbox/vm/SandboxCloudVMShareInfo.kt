/*
 * Fetches share info for the given params and publishes each result on the view model's
 * mShareData; on failure the error is reported and mShareData receives null.
 */
package com.torvenix.chongya.sandbox.vm

import com.torvenix.chongya.sandbox.bean.BmShareInfoBean
import com.torvenix.chongya.sandbox.repo.SandboxRepo
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

internal suspend fun SandboxCloudVM.shareInfo(params: Map<String, String>) {
    SandboxRepo.getShareInfo(params)
        .catch {
            handlerError(it)
            mShareData.postValue(null)
        }
        .collect { mShareData.postValue(it) }
}
