package app.download.manager

import app.config.listener.DownloadListener as TaskListener
import app.config.task.TaskEntity
import app.download.http.Platform
import com.lidroid.xutils.exception.DbException
import com.torvenix.downframework.data.entity.AppInfo
import download.listener.DownloadListener

/**
 * Carries the engine's reports into the app's record: state, progress (0-100), fakeDownload (bytes)
 * and exceptionMessage are set and stored, then the listener and the DownloadManager's observers
 * hear of it on the main thread.
 */
class DownloadCallbackWrapper(private val listener: DownloadListener?, private val appInfo: AppInfo) :
    TaskListener<TaskEntity> {

    /** Set when the download was replaced or removed: its late reports are dropped. */
    @Volatile
    var detached = false

    private var lastProgress = -1

    override fun onStart(task: TaskEntity) {
        if (detached) return
        // loading from the start, so that a tap can pause it (DownloadCache flips 2 to 4)
        appInfo.state = 2
        save()
        Platform.get().execute {
            listener?.onStart()
            DownloadManager.getInstance().notifyProgress(appInfo)
        }
    }

    override fun onProgress(task: TaskEntity, completedSize: Long, totalSize: Long) {
        if (detached) return
        val progress = if (totalSize > 0) (completedSize * 100 / totalSize).toInt() else 0
        appInfo.state = 2
        appInfo.fakeDownload = completedSize
        if (totalSize > 0) appInfo.gameSize = totalSize
        appInfo.progress = progress
        // stored and reported once per percent (or per 64 KB while the length is unknown)
        val step = if (totalSize > 0) progress else (completedSize shr 16).toInt()
        if (step == lastProgress) return
        lastProgress = step
        save()
        Platform.get().execute {
            if (totalSize > 0) listener?.downProgress(progress) else listener?.loading((completedSize shr 10).toInt())
            DownloadManager.getInstance().notifyProgress(appInfo)
        }
    }

    override fun onPause(task: TaskEntity) {
        if (detached) return
        appInfo.state = 4
        save()
        Platform.get().execute { DownloadManager.getInstance().notifyProgress(appInfo) }
    }

    override fun onFinish(task: TaskEntity) {
        if (detached) return
        appInfo.state = 5
        appInfo.progress = 100
        appInfo.fakeDownload = task.completedSize
        appInfo.gameSize = task.completedSize
        appInfo.exceptionMessage = null
        save()
        Platform.get().execute {
            listener?.downloadComplete()
            DownloadManager.getInstance().notifyProgress(appInfo)
        }
    }

    override fun onError(task: TaskEntity, message: String?) {
        if (detached) return
        appInfo.state = 3
        appInfo.exceptionMessage = message
        save()
        Platform.get().execute { DownloadManager.getInstance().notifyError(appInfo) }
    }

    private fun save() {
        try {
            DbProvider.getDb().saveOrUpdate(appInfo)
        } catch (e: DbException) {
            e.printStackTrace()
        }
    }
}
