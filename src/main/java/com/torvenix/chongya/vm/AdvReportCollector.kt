/*
 * Consumes the ad-report flow and discards every emitted value, null included.
 */
package com.torvenix.chongya.vm

import kotlinx.coroutines.flow.FlowCollector

class AdvReportCollector : FlowCollector<String?> {
    override suspend fun emit(value: String?) {

    }
}
