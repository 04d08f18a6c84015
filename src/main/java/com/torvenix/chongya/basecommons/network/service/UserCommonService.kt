/*
 * Declares Retrofit suspend calls for user data and account-transaction verification.
 * getCommonSingleConfig sends a single key, and the other GET calls spread the caller's map into
 * query parameters. moduleUserAuthentication and enableAccountTransactionVerify are form-encoded
 * POSTs whose map becomes the form fields. Results come wrapped in ApiResponse, which is nullable
 * on some calls.
 */
package com.torvenix.chongya.basecommons.network.service

import com.torvenix.chongya.basecommons.bean.AtVerifyEnableStatus
import com.torvenix.chongya.basecommons.bean.BmNewUserInfo
import com.torvenix.chongya.basecommons.bean.BmUserIDInfo
import com.torvenix.chongya.basecommons.bean.CommonSingleConfig
import com.torvenix.chongya.forum.bean.ModuleUserAuthenBean
import com.torvenix.chongya.basecommons.network.ApiResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/** User and switch calls (API_DOMAIN and BAMEN_USER_DOMAIN). */
interface UserCommonService {

    @GET("api/getCommonSingleConfig")
    suspend fun getCommonSingleConfig(@Query("key") key: String): ApiResponse<CommonSingleConfig>

    @GET("api/byTokenGetUserInfo")
    suspend fun byTokenGetUserInfo(@QueryMap map: Map<String, @JvmSuppressWildcards Any>): ApiResponse<BmNewUserInfo>?

    @GET("api/getUserRealNameInfo")
    suspend fun getUserRealNameInfo(@QueryMap map: Map<String, @JvmSuppressWildcards Any>): ApiResponse<BmUserIDInfo>?

    @FormUrlEncoded
    @POST("api/moduleUserAuthentication")
    suspend fun moduleUserAuthentication(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): ApiResponse<ModuleUserAuthenBean>?

    @FormUrlEncoded
    @POST("api/enableAccountTransactionVerify")
    suspend fun enableAccountTransactionVerify(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): ApiResponse<String?>

    @GET("api/getAccountTransactionVerifyEnableStatus")
    suspend fun getAccountTransactionVerifyEnableStatus(@QueryMap map: Map<String, @JvmSuppressWildcards Any>): ApiResponse<AtVerifyEnableStatus?>
}
