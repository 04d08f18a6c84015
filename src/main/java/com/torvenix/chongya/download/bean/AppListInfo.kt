package com.torvenix.chongya.download.bean

/** A downloadable app as the package-info lookup lists it. */
class AppListInfo {
    var id: Long = 0
    var name: String? = null
    var icon: String? = null
    var packageName: String? = null
    var version: String? = null
    var appMd5: String? = null
    var size: Long = 0
    var downloadUrl: String? = null
    var speedUpUrl: String? = null
    var tagList: List<Tag>? = null

    class Tag {
        /** "mod" = the app starts in the modded way. */
        var startWay: String? = null
    }
}
