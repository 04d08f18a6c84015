/*
 * Generic response envelope whose data() returns content only when status equals the success
 * constant, and otherwise throws ApiException carrying msg and status.
 */
package com.torvenix.chongya.basecommons.network

import app.constants.AppConstants

class ApiResponse<T> {
    var status = 0
    var msg = ""
    var content: T? = null

    fun data(): T? {
        if (status == AppConstants.NET_RESPONSE_SUCCESS) {
            return content
        } else {
            when (status) {
                -1001 -> {
                    throw ApiException(msg, status)
                }
                // Status 40100 first calls tokenFail() and then falls through to the throw below,
                // so the caller still gets an ApiException.
                40100 -> {// token invalid
                    tokenFail()
                }
                -1 -> {
                    throw ApiException(msg, status)
                }
            }
            throw ApiException(msg, status)
        }
    }

}
