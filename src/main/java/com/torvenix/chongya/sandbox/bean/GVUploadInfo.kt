package com.torvenix.chongya.sandbox.bean

/** Temporary OSS credentials and the bucket and folder for uploading game archives. */
class GVUploadInfo {
    var accessKeyId: String? = null
    var accessKeySecret: String? = null
    var securityToken: String? = null
    var expiration: String? = null
    var gameArchiveBucket: String? = null
    var gameArchiveUploadPath: String? = null
}
