/*
 * Wraps a suspend API call in a cold Flow that runs the call on the IO dispatcher and emits only
 * the response payload.
 */
package com.torvenix.chongya.basecommons.base

import com.torvenix.chongya.basecommons.network.ApiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

abstract class BaseHttpFlowRepo {

    suspend fun <T> flowWrapper(block: suspend () -> ApiResponse<T?>?): Flow<T?> {
        return flow<T?> {
            val response = block.invoke()
            // A null response emits null instead of failing.
            emit(response?.data())
        }.flowOn(Dispatchers.IO)
    }


}
