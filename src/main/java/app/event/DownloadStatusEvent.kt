package app.event

import com.torvenix.downframework.data.entity.AppInfo

/** A download's status changed on a screen (posted sticky). */
class DownloadStatusEvent(@JvmField val appInfo: AppInfo?)
