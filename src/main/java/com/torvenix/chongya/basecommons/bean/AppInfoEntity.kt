/*
 * Classes that the catalogue's server replies are read into. AppInfoEntity groups one app's
 * entity, package, detail, upgrade records, screenshots and corner marks. Every field has a null
 * or zero default, so a part missing from a reply stays empty.
 */
package com.torvenix.chongya.basecommons.bean

/** An app of the catalogue with its parts, as lists and the details page get it. */
class AppInfoEntity {
    var app: AppEntity? = null
    var androidPackage: AppPackageEntity? = null
    var appDetail: AppDetailEntity? = null
    @Transient var downloadAppInfo: com.torvenix.downframework.data.entity.AppInfo? = null
    var biuAppUpgradeRecords: List<BiuAppUpgradeRecordEntity>? = null
    var appScreenshots: List<AppScreenshotsEntity>? = null
    var appCornerMarks: List<AppCornerMarkEntity>? = null
}

class AppEntity {
    var id: Long = 0
    var name: String? = null
    var icon: String? = null
    var startMode: Int = 0
    var categoryId: Int = 0
    var antiAddictionGameFlag: Int = 0
    var startForeignAccelerator: Int = 0
    var speedMode: Int = 0
}

class AppPackageEntity {
    var appId: Long = 0
    var packageName: String? = null
    var downloadUrl: String? = null
    var downloadUrlMd5: String? = null
    var speedUrl: String? = null
    var speedUrlMd5: String? = null
    var signature: String? = null
    var version: String? = null
    /**
     * Kept as text, not a number, like version.
     */
    var versionCode: String? = null
    var size: Long = 0
    /**
     * Display text, alongside the numeric size above.
     */
    var sizeStr: String? = null
}

class AppDetailEntity {
    var introduction: String? = null
    var content: String? = null
    /** 1 = 32-bit, 2 = 64-bit (pseudo), 3 = both. */
    var frameworkSign: Int = 0
}

class BiuAppUpgradeRecordEntity {
    var name: String? = null
    var icon: String? = null
    var sizeStr: String? = null
    var introduction: String? = null
    var appScreenshots: List<AppScreenshotsEntity>? = null
}

class AppScreenshotsEntity {
    var url: String? = null
}
