package lib.shared.down.bus.event

import com.torvenix.downframework.data.entity.AppInfo

/** A download changed state or progress (posted by the download engine). */
class DownloadInfoEvent(@JvmField val appInfo: AppInfo?)
