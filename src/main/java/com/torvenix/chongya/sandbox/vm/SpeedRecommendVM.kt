/*
 * Supplies one page of app entries to the paged-list base class. It builds the shared public
 * request parameters, adds a fixed dataId, the current page and a page size, and passes them to
 * the repository's common list request.
 */
package com.torvenix.chongya.sandbox.vm

import app.channel.RequestParams
import com.torvenix.chongya.basecommons.base.BaseApplication
import com.torvenix.chongya.basecommons.base.BasePageLoadViewModel
import com.torvenix.chongya.basecommons.bean.AppInfoEntity
import com.torvenix.chongya.sandbox.repo.SandboxRepo
import kotlinx.coroutines.flow.Flow

class SpeedRecommendVM : BasePageLoadViewModel<AppInfoEntity>() {
    override suspend fun loadRequest(): Flow<List<AppInfoEntity>?> {
        return RequestParams.getPublicParamsString(BaseApplication.baseApplication).apply {
            put("dataId", "3681")
            // The page number comes from the current `page` value, so each load asks for whichever
            // page the counter is on.
            put("pageNum", "$page")
            put("pageSize", 16.toString())
        }.run {
            SandboxRepo.getCommonList(this)
        }
    }
}
