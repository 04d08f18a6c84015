package com.torvenix.downframework.data.entity

/** An app was uninstalled. */
class UnInstallAppEvent(@JvmField val appInfo: AppInfo?)
