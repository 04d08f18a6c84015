/*
 * Calls the audit switch endpoint and reports the outcome on auditSwitchData as a Mod64CloudEvent
 * whose stauts holds the caller's position. objecName is set to "success" only when the flow
 * emits, so observers can recognise a failure by its unset objecName.
 */
package com.torvenix.chongya.sandbox.vm

import com.torvenix.chongya.sandbox.bean.event.Mod64CloudEvent
import com.torvenix.chongya.sandbox.repo.SandboxRepo
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

internal suspend fun SandboxCloudVM.auditSwitch(
    paramsMap: Map<String, String>,
    position: Int
) {
    SandboxRepo.auditSwitch(paramsMap)
        .catch {
            handlerError(it)
            // Even on failure an event carrying the position is posted, so observers still learn
            // which item the request was for.
            val mod64Cloud = Mod64CloudEvent()
            mod64Cloud.stauts = position
            auditSwitchData.postValue(mod64Cloud)
        }
        .collect {
            // A fresh event is built for each emission, and the response content is never read.
            val mod64Cloud = Mod64CloudEvent()
            mod64Cloud.stauts = position
            mod64Cloud.objecName = "success"
            auditSwitchData.postValue(
                mod64Cloud
            )
        }
}
