/*
 * Sends the user report parameters to the report endpoint and emits the response's data into the
 * collecting flow.
 */
package com.torvenix.chongya.sandbox.repo

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<String?>.emitUserReport(params: Map<String,String>) {
    val result = SandboxRepo.apiDomainRetrofitService.userReport(params)
    emit(result.data())
}
