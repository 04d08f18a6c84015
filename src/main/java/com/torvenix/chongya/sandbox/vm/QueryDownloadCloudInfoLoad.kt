/*
 * Queries cloud archive download info from SandboxRepo and posts each result to cloudInfo.
 */
package com.torvenix.chongya.sandbox.vm

import androidx.lifecycle.MutableLiveData
import com.gf.p.bean.UserCloudArchiveBean
import com.torvenix.chongya.sandbox.repo.SandboxRepo
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

internal suspend fun queryDownloadCloudInfoLoad(
    params: Map<String, String>,
    vm: SandboxCloudVM,
    cloudInfo: MutableLiveData<UserCloudArchiveBean>
) {
    // On error only handlerError runs, so cloudInfo keeps its previous value.
    SandboxRepo.queryDowloadCloudInfo(params)
        .catch { vm.handlerError(it) }
        .collect { cloudInfo.postValue(it) }
}
