/*
 * Retrofit declarations for the sandbox's server calls, which SandboxRepo reaches through
 * ApiDomainRetrofit.getApiService. Look-ups send their map as query parameters and writes send it
 * as a url-encoded form body. All calls but listAppPackageInfo wrap the reply in ApiResponse, with
 * a content type that differs per call. Map values typed Any are turned into text by Retrofit's
 * string converter, which is toString by default.
 */
package com.torvenix.chongya.sandbox.repo

import com.gf.p.bean.UserCloudArchiveBean
import com.torvenix.chongya.basecommons.bean.AppInfoEntity
import com.torvenix.chongya.basecommons.bean.ModUpdateVersion
import com.torvenix.chongya.basecommons.network.ApiResponse
import com.torvenix.chongya.forum.bean.FuzzySearchInfo
import com.torvenix.chongya.forum.bean.ModCanSpeedBean
import com.torvenix.chongya.sandbox.bean.*
import okhttp3.ResponseBody
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/** The sandbox's calls on API_DOMAIN: path api/<method>; GET for look-ups, form POST for the rest. */
interface SandboxApiService {

    @GET("api/getCommonList")
    suspend fun getCommonList(@QueryMap map: Map<String, String>): ApiResponse<List<AppInfoEntity>?>

    @GET("api/searchByDataId")
    suspend fun searchByDataId(@QueryMap map: Map<String, String>): ApiResponse<List<AppInfoEntity>?>

    @GET("api/getModSpeedList")
    suspend fun getModSpeedList(@QueryMap map: Map<String, @JvmSuppressWildcards Any>): ApiResponse<List<ModCanSpeedBean>?>

    /**
     * Retrofit throws while building the request if a query map holds a null value, so callers
     * must drop null entries before passing the map.
     */
    @GET("api/checkForUpdates")
    suspend fun checkForUpdates(@QueryMap map: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<ModUpdateVersion?>

    /**
     * Returns the raw body instead of ApiResponse, so no converter parses it; the caller must read
     * and close it, since OkHttp holds the connection until the body is closed.
     */
    @GET("api/listAppPackageInfo")
    suspend fun listAppPackageInfo(@QueryMap map: Map<String, String>): ResponseBody?

    @GET("api/checkArchive")
    suspend fun checkArchive(@QueryMap map: Map<String, String>): ApiResponse<AccelerateOrCloudEntity?>

    @GET("api/getShareInfo")
    suspend fun getShareInfo(@QueryMap map: Map<String, String>): ApiResponse<BmShareInfoBean?>

    @GET("api/modStartInfo")
    suspend fun modStartInfo(@QueryMap map: Map<String, String>): ApiResponse<ModStartEntity?>

    /**
     * The endpoint is chosen by the path string, letter for letter, not by the Kotlin name, so
     * renaming the method leaves the request unchanged.
     */
    @GET("api/reaSonList")
    suspend fun reaSonList(@QueryMap map: Map<String, String>): ApiResponse<List<ReportReasonEntity>?>

    @GET("api/queryDowloadCloudInfo")
    suspend fun queryDowloadCloudInfo(@QueryMap map: Map<String, String>): ApiResponse<UserCloudArchiveBean?>

    @GET("api/getFuzzySearchList")
    suspend fun getFuzzySearchList(@QueryMap map: Map<String, String>): ApiResponse<List<FuzzySearchInfo?>?>

    @GET("api/getCloudFileList")
    suspend fun getCloudFileList(@QueryMap map: Map<String, String>): ApiResponse<CloudFileBean?>

    @GET("api/getCloudInfo")
    suspend fun getCloudInfo(@QueryMap map: Map<String, String>): ApiResponse<CloudEntity?>

    @GET("api/getArchiveAuditList")
    suspend fun getArchiveAuditList(@QueryMap map: Map<String, String>): ApiResponse<List<ArchiveAuditBean>?>

    @GET("api/getListAppDetail")
    suspend fun getListAppDetail(@QueryMap map: Map<String, String>): ApiResponse<ArchiveAuditFileBean?>

    @GET("api/getListMyShare")
    suspend fun getListMyShare(@QueryMap map: Map<String, String>): ApiResponse<FilePublishedBean?>

    @GET("api/listArchive")
    suspend fun listArchive(@QueryMap map: Map<String, String>): ApiResponse<List<PlayerArchiveEntity>?>

    @GET("api/archiveDetails")
    suspend fun archiveDetails(@QueryMap map: Map<String, String>): ApiResponse<ArchiveDetailsEntity?>

    @FormUrlEncoded
    @POST("api/userReport")
    suspend fun userReport(@FieldMap map: Map<String, String>): ApiResponse<String>

    @FormUrlEncoded
    @POST("api/updateCloudInfo")
    suspend fun updateCloudInfo(@FieldMap map: Map<String, String>): ApiResponse<String>

    /**
     * Values are Any so that numbers and flags can go in as they are; each is converted to form
     * text the same way as a query value.
     */
    @FormUrlEncoded
    @POST("api/floatBallReport")
    suspend fun floatBallReport(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): ApiResponse<String?>

    @FormUrlEncoded
    @POST("api/reportUsageLog")
    suspend fun reportUsageLog(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): ApiResponse<String?>

    @FormUrlEncoded
    @POST("api/modifyContact")
    suspend fun modifyContact(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): ApiResponse<String?>

    @FormUrlEncoded
    @POST("api/appWish")
    suspend fun appWish(@FieldMap map: Map<String, String>): ApiResponse<String?>

    @FormUrlEncoded
    @POST("api/cloudFeedBack")
    suspend fun cloudFeedBack(@FieldMap map: Map<String, String>): ApiResponse<String?>

    @FormUrlEncoded
    @POST("api/saveArchiveUsing")
    suspend fun saveArchiveUsing(@FieldMap map: Map<String, String>): ApiResponse<String?>

    @FormUrlEncoded
    @POST("api/shareCloudFile")
    suspend fun shareCloudFile(@FieldMap map: Map<String, String>): ApiResponse<String?>

    @FormUrlEncoded
    @POST("api/deleteCloudFile")
    suspend fun deleteCloudFile(@FieldMap map: Map<String, String>): ApiResponse<String?>

    @FormUrlEncoded
    @POST("api/editArchiveName")
    suspend fun editArchiveName(@FieldMap map: Map<String, String>): ApiResponse<String?>

    @FormUrlEncoded
    @POST("api/archiveAudit")
    suspend fun archiveAudit(@FieldMap map: Map<String, String>): ApiResponse<String?>

    @FormUrlEncoded
    @POST("api/auditSwitch")
    suspend fun auditSwitch(@FieldMap map: Map<String, String>): ApiResponse<String?>
}
