package com.torvenix.downframework.data.entity

/**
 * Mod 应用卸载上报事件
 */
class ModApkUninstallReportEvent(var appId: String, var pkg: String)
