/*
 * Carries a server message and status code as a throwable for failed responses.
 */
package com.torvenix.chongya.basecommons.network

class ApiException(val errorMsg: String, val statusCode: Int) : Throwable() {

    override fun printStackTrace() {
        super.printStackTrace()
    }
}
