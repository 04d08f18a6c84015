/*
 * Singleton that turns each SandboxApiService call into a Flow for view models to collect. Most
 * calls are wrapped in flowWrapper, inherited from BaseHttpFlowRepo. checkAppVersion and
 * listAppPackageInfo instead emit the untouched reply on the IO dispatcher, and userReport and
 * updateCloudInfo emit through emitUserReport and emitCloudInfo. The service is looked up through
 * ApiDomainRetrofit each time the property is read, not kept in a field.
 */
package com.torvenix.chongya.sandbox.repo

import com.torvenix.chongya.basecommons.base.BaseHttpFlowRepo
import com.torvenix.chongya.basecommons.network.ApiDomainRetrofit
import com.torvenix.chongya.basecommons.network.service.ConfigApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/** The sandbox's server calls; each gives a Flow of the reply's content. */
object SandboxRepo : BaseHttpFlowRepo() {

    /**
     * A getter with no backing field: every read calls getApiService again. It is internal so that
     * other code in the module can call the service directly.
     */
    internal val apiDomainRetrofitService: SandboxApiService
        get() = ApiDomainRetrofit.instance.getApiService(SandboxApiService::class.java)

    suspend fun getCommonList(map: Map<String, String>) = flowWrapper { apiDomainRetrofitService.getCommonList(map) }

    suspend fun searchByDataId(map: Map<String, String>) = flowWrapper { apiDomainRetrofitService.searchByDataId(map) }

    suspend fun getModSpeedList(map: Map<String, Any>) = flowWrapper { apiDomainRetrofitService.getModSpeedList(map) }

    /** The whole version reply, whatever its status. */
    suspend fun checkAppVersion(packageName: String, channel: String, versionNo: Int, map: Map<String, String>) = flow {
        // flow {} is cold, so the request is made only when the Flow is collected.
        // flowOn(Dispatchers.IO) runs it off the collector's thread, and a thrown error reaches
        // the collector unchanged.
        emit(ApiDomainRetrofit.instance.getApiService(ConfigApiService::class.java).checkAppVersion(packageName, channel, versionNo, map))
    }.flowOn(Dispatchers.IO)

    /**
     * Null values pass through this signature but make Retrofit throw while building the query,
     * inside flowWrapper's block.
     */
    suspend fun checkForUpdates(map: Map<String, Any?>) = flowWrapper { apiDomainRetrofitService.checkForUpdates(map) }

    /** The raw reply body (a map package → [AppListInfo], or an envelope when there is none). */
    suspend fun listAppPackageInfo(map: Map<String, String>) = flow {
        // The ResponseBody is passed on unread; whoever collects it must parse and close it.
        emit(apiDomainRetrofitService.listAppPackageInfo(map))
    }.flowOn(Dispatchers.IO)

    suspend fun checkArchive(map: Map<String, String>) = flowWrapper { apiDomainRetrofitService.checkArchive(map) }

    suspend fun getShareInfo(map: Map<String, String>) = flowWrapper { apiDomainRetrofitService.getShareInfo(map) }

    suspend fun modStartInfo(map: Map<String, String>) = flowWrapper { apiDomainRetrofitService.modStartInfo(map) }

    suspend fun reaSonList(map: Map<String, String>) = flowWrapper { apiDomainRetrofitService.reaSonList(map) }

    suspend fun queryDowloadCloudInfo(map: Map<String, String>) = flowWrapper { apiDomainRetrofitService.queryDowloadCloudInfo(map) }

    suspend fun getFuzzySearchList(map: Map<String, String>) = flowWrapper { apiDomainRetrofitService.getFuzzySearchList(map) }

    suspend fun getCloudFileList(map: Map<String, String>) = flowWrapper { apiDomainRetrofitService.getCloudFileList(map) }

    suspend fun getCloudInfo(map: Map<String, String>) = flowWrapper { apiDomainRetrofitService.getCloudInfo(map) }

    suspend fun getArchiveAuditList(map: Map<String, String>) = flowWrapper { apiDomainRetrofitService.getArchiveAuditList(map) }

    suspend fun getListAppDetail(map: Map<String, String>) = flowWrapper { apiDomainRetrofitService.getListAppDetail(map) }

    suspend fun getListMyShare(map: Map<String, String>) = flowWrapper { apiDomainRetrofitService.getListMyShare(map) }

    suspend fun listArchive(map: Map<String, String>) = flowWrapper { apiDomainRetrofitService.listArchive(map) }

    suspend fun archiveDetails(map: Map<String, String>) = flowWrapper { apiDomainRetrofitService.archiveDetails(map) }

    /**
     * Not suspend, unlike its neighbours: building a cold Flow needs no coroutine. The report is
     * sent by emitUserReport only on collection, on the IO dispatcher.
     */
    fun userReport(map: Map<String, String>) = flow { emitUserReport(map) }.flowOn(Dispatchers.IO)

    /**
     * Same shape as userReport: emitCloudInfo runs only when collected, on the IO dispatcher.
     */
    fun updateCloudInfo(map: Map<String, String>) = flow { emitCloudInfo(map) }.flowOn(Dispatchers.IO)

    /**
     * These form POSTs carry only a String as reply content.
     */
    suspend fun floatBallReport(map: Map<String, Any>) = flowWrapper { apiDomainRetrofitService.floatBallReport(map) }

    suspend fun reportUsageLog(map: Map<String, Any>) = flowWrapper { apiDomainRetrofitService.reportUsageLog(map) }

    suspend fun modifyContact(map: Map<String, Any>) = flowWrapper { apiDomainRetrofitService.modifyContact(map) }

    suspend fun appWish(map: Map<String, String>) = flowWrapper { apiDomainRetrofitService.appWish(map) }

    suspend fun cloudFeedBack(map: Map<String, String>) = flowWrapper { apiDomainRetrofitService.cloudFeedBack(map) }

    suspend fun saveArchiveUsing(map: Map<String, String>) = flowWrapper { apiDomainRetrofitService.saveArchiveUsing(map) }

    suspend fun shareCloudFile(map: Map<String, String>) = flowWrapper { apiDomainRetrofitService.shareCloudFile(map) }

    suspend fun deleteCloudFile(map: Map<String, String>) = flowWrapper { apiDomainRetrofitService.deleteCloudFile(map) }

    suspend fun editArchiveName(map: Map<String, String>) = flowWrapper { apiDomainRetrofitService.editArchiveName(map) }

    suspend fun archiveAudit(map: Map<String, String>) = flowWrapper { apiDomainRetrofitService.archiveAudit(map) }

    suspend fun auditSwitch(map: Map<String, String>) = flowWrapper { apiDomainRetrofitService.auditSwitch(map) }
}
