package com.torvenix.downframework.data.entity

/**
 * A replacement download address of an app (by historyId, or else appId), kept by
 * ResetAppInfoManager in the download records.
 */
class ResetAppInfo {
    var id: Long = 0
    var appId: Long = 0
    var historyId: Long = 0
    var downloadUrl: String? = null
    var downloadUrlMd5: String? = null
    var speedUrl: String? = null
    var speedUrlMd5: String? = null
    var signature: String? = null
}
