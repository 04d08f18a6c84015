/*
 * A Retrofit interface of suspend calls: an advReport form POST, a switch lookup by key, and an
 * app-info GET whose query comes from a map. Each call returns an ApiResponse whose payload may be
 * null.
 */
package com.torvenix.chongya.repo

import com.torvenix.chongya.basecommons.bean.AppInfoEntity
import com.torvenix.chongya.basecommons.bean.CommonSwitchContent
import com.torvenix.chongya.basecommons.network.ApiResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/** The launch and details screens' calls on API_DOMAIN. */
interface MainApiService {

    @FormUrlEncoded
    @POST("api/advReport")
    suspend fun advReport(@FieldMap map: Map<String, String>): ApiResponse<String?>

    /** [key]: the switch names, comma-separated. */
    @GET("api/getVowSwitch")
    suspend fun getVowSwitch(@Query("key") key: String): ApiResponse<CommonSwitchContent?>

    /**
     * Each map entry becomes one query parameter.
     */
    @GET("api/getByIdAppInfo")
    suspend fun getByIdAppInfo(@QueryMap map: Map<String, String>): ApiResponse<AppInfoEntity?>
}
