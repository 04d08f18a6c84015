/*
 * down() hands the record to the shared DbProvider. A DownloadCallbackWrapper built here carries
 * the engine's reports back into notifyProgress and notifyError, which reach each registered
 * ProgressCallback and post a DownloadInfoEvent. A database failure while starting is reported the
 * same way, as state 3.
 */
package app.download.manager

import android.content.Context
import app.download.cache.DownloadCache
import app.download.provider.DownloadManagerHolder
import com.lidroid.xutils.exception.DbException
import com.torvenix.downframework.data.entity.AppInfo
import download.callback.ProgressCallback
import lib.shared.down.bus.event.DownloadInfoEvent
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The game download: down() starts or resumes the app's download, or pauses it when the record was
 * just switched to paused (state 4, see DownloadCache.updateAppInfoDownStatus). Every change reaches
 * the registered ProgressCallbacks (updateProgress / handleExcption with the AppInfo) and EventBus
 * (DownloadInfoEvent).
 */
class DownloadManager private constructor() {

    /**
     * A copy-on-write list, so callbacks can register or unregister while a notification is
     * iterating over it.
     */
    private val observers = CopyOnWriteArrayList<ProgressCallback>()

    fun down(context: Context?, appInfo: AppInfo?, isResetUrl: Boolean) {
        appInfo ?: return
        val manager = DownloadManagerHolder.getDownloadManager(context)
        // State 4 here means the record was just switched to paused, so the running task is
        // stopped instead of resumed.
        if (appInfo.state == 4) {
            manager.stopDownloadOkhttp(appInfo)
            return
        }
        appInfo.isResetUrl = isResetUrl
        DownloadCache.pushAppInfo(appInfo)
        try {
            manager.resumeDownloadOkhttp(appInfo, DownloadCallbackWrapper(null, appInfo))
        } catch (e: DbException) {
            // A failed save marks the record as errored (state 3) with the exception text, and
            // tells observers through notifyError.
            appInfo.state = 3
            appInfo.exceptionMessage = e.message
            notifyError(appInfo)
        }
    }

    fun addObserver(callback: ProgressCallback) {
        // Duplicate registrations are ignored, so each callback hears a given change once.
        if (!observers.contains(callback)) observers.add(callback)
    }

    fun removeObserver(callback: ProgressCallback) {
        observers.remove(callback)
    }

    fun notifyProgress(appInfo: AppInfo) {
        observers.forEach { it.updateProgress(appInfo) }
        EventBus.getDefault().post(DownloadInfoEvent(appInfo))
    }

    fun notifyError(appInfo: AppInfo) {
        observers.forEach { it.handleExcption(appInfo) }
        EventBus.getDefault().post(DownloadInfoEvent(appInfo))
    }

    companion object {
        private val INSTANCE = DownloadManager()

        @JvmStatic
        fun getInstance(): DownloadManager = INSTANCE
    }
}
