/*
 * Loads report reasons from SandboxRepo into the given LiveData.
 */
package com.torvenix.chongya.sandbox.vm

import androidx.lifecycle.MutableLiveData
import com.torvenix.chongya.sandbox.bean.ReportReasonEntity
import com.torvenix.chongya.sandbox.repo.SandboxRepo
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

internal suspend fun reaSonListLoad(
    params: Map<String, String>,
    datas: MutableLiveData<List<ReportReasonEntity>>
) {
    // A failed load posts null, so observers get null rather than an empty list.
    SandboxRepo.reaSonList(params)
        .catch { datas.postValue(null) }
        .collect { datas.postValue(it) }
}
