/*
 * Uploads cloud-save info through the repository flow and reports the result in mSaveCloudData. On
 * success it posts a fixed success message, and on failure it calls handlerError and then posts
 * null.
 */
package com.torvenix.chongya.sandbox.vm

import com.torvenix.chongya.sandbox.repo.SandboxRepo
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

suspend fun SandboxStartVM.saveCloudInfo(params :HashMap<String,String>) {
    SandboxRepo.updateCloudInfo(params)
        .catch {
            handlerError(it)
            mSaveCloudData.postValue(null)
        }
        .collect {
            mSaveCloudData.postValue("云存档上传成功")
        }
}
