package app.event.download

import com.torvenix.downframework.data.entity.AppInfo

/** A download record was removed or restarted (posted sticky by DownloadCache). */
class DownloadEvent(@JvmField val appInfo: AppInfo?)
