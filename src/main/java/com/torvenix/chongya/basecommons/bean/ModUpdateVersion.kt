package com.torvenix.chongya.basecommons.bean

import java.io.Serializable

/** Update info of the 32-bit helper app (cached in ACache "chongya_32_download_info"). */
class ModUpdateVersion : Serializable {
    var packageUrl: String? = null
    var packageVersionName: String? = null
    var packageVersionCode: String? = null
    var packageSize: String? = null
    var updateContent: String? = null
    var updateType: Int = 0
}
