package app.modules.download.manager

import android.content.Context
import app.download.http.Platform
import app.download.manager.DownloadManager
import com.torvenix.downframework.data.entity.AppInfo

/**
 * Tells the download screens that DownloadHelper changed a record outside a running download
 * (e.g. the file is gone: state 8), as the engine does for its own changes.
 */
class DownloadEventHelper private constructor() {
    private var context: Context? = null

    fun init(context: Context?) {
        this.context = context?.applicationContext
    }

    /** what: the kind of change; the callers send 0, the record's state changed. */
    fun sendMessage(what: Int, appInfo: AppInfo) {
        Platform.get().execute { DownloadManager.getInstance().notifyProgress(appInfo) }
    }

    companion object {
        private val INSTANCE = DownloadEventHelper()

        @JvmStatic
        fun getInstance(): DownloadEventHelper = INSTANCE
    }
}
