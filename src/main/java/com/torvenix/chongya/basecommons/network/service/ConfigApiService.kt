/*
 * Declares two Retrofit suspend calls. getUploadInfo fetches an UploadInfo from a full URL given
 * at call time. checkAppVersion sends package name, channel, version number and extra query pairs,
 * and returns UpdateVersion unwrapped.
 */
package com.torvenix.chongya.basecommons.network.service

import com.torvenix.chongya.basecommons.bean.UpdateVersion
import com.torvenix.chongya.basecommons.bean.UploadInfo
import com.torvenix.chongya.basecommons.network.ApiResponse
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/** App configuration calls on API_DOMAIN. */
interface ConfigApiService {

    @GET
    suspend fun getUploadInfo(@Url url: String): ApiResponse<UploadInfo?>?

    @GET("api/checkAppVersion")
    suspend fun checkAppVersion(
        @Query("packageName") packageName: String,
        @Query("channel") channel: String,
        @Query("versionNo") versionNo: Int,
        @QueryMap map: Map<String, String>
    ): UpdateVersion
}
