/*
 * Collects a feedback form through two-way bound LiveData and sends it as a report. submit checks
 * that the opinion is present, adds the feedback fields to the shared public request params,
 * signals progress, then calls userReport. userReport collects the repository flow and posts true
 * or false to mUserReportSuccess, which the UI observes to finish the submission.
 */
package com.torvenix.chongya.sandbox.vm

import android.app.Application
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.channel.ToastHelper
import app.channel.RequestParams
import com.torvenix.chongya.basecommons.base.BaseApplication
import com.torvenix.chongya.basecommons.base.BaseViewModel
import com.torvenix.chongya.basecommons.utils.SystemUtil
import com.torvenix.chongya.sandbox.repo.SandboxRepo
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class FeedbackVM : BaseViewModel() {

    val context: Application = BaseApplication.getBaseApplication()

    val opinion = MutableLiveData<String>()
    val telPhone = MutableLiveData<String>()

    val showProgress = MutableLiveData<Unit>()

    fun submit(view: View) {
        // isEmpty treats both null and "" as empty, but text of only spaces still passes.
        if (TextUtils.isEmpty(opinion.value)) {
            ToastHelper.show(context, "请描述您想要反馈的问题详情~")
            return
        }
        val params = RequestParams.getPublicParamsString(context)
        params["systemModule"] = "FEEDBACK"
        params["targetId"] = "0"
        params["reason"] = opinion.value ?: ""
        params["contact"] = telPhone.value ?: ""
        params["equipmentModel"] = SystemUtil.systemModel
        params["equipmentVersion"] = SystemUtil.systemVersion
        // A Unit value only signals that the request has started; observers show a progress
        // indicator.
        showProgress.postValue(Unit)
        userReport(params)
    }

    fun userReport(params: Map<String, String>) {
        viewModelScope.launch {
            // Because catch comes before collect, it handles errors thrown by the upstream
            // request, passes them to handlerError, and then reports failure.
            SandboxRepo.userReport(params).catch {
                handlerError(it)
                mUserReportSuccess.postValue(false)
            }.collect {
                // True is posted once for each emitted item; a flow that completes without
                // emitting posts nothing.
                mUserReportSuccess.postValue(true)
            }
        }
    }

    val mUserReportSuccess = MutableLiveData<Boolean>()

}
