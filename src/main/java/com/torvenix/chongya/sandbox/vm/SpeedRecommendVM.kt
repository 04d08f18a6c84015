package com.torvenix.chongya.sandbox.vm

import app.channel.RequestParams
import com.torvenix.chongya.basecommons.base.BaseApplication
import com.torvenix.chongya.basecommons.base.BasePageLoadViewModel
import com.torvenix.chongya.sandbox.repo.SandboxRepo

class SpeedRecommendVM : BasePageLoadViewModel() {
    /**
     * Page size is fixed at 16 and pageNum comes from the base class's current page.
     */
    override suspend fun loadRequest(): Any {
        return RequestParams.getPublicParamsString(BaseApplication.baseApplication).apply {
            // Fixed data id for this list, sent with the shared public request params.
            put("dataId", "3681")
            put("pageNum", "$page")
            put("pageSize", 16.toString())
        }.run {
            SandboxRepo.getCommonList(this)
        }
    }
}
