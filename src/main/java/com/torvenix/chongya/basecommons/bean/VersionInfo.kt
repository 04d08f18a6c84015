package com.torvenix.chongya.basecommons.bean

import java.io.Serializable

/** A newer version of the app, as the version check returns it. */
class VersionInfo : Serializable {
    var updateLog: String? = null
    var versionName: String? = null
    var size: String? = null
    /** 1 = the update is forced. */
    var forceUpdateState: Int? = null
    var dialogFrequency: Int = 0
    var downloadUrl: String? = null
    var versionNo: String? = null
}
