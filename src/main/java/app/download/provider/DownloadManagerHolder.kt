package app.download.provider

import android.content.Context
import app.download.manager.DbProvider

/**
 * The one DbProvider of the app.
 */
object DownloadManagerHolder {
    @JvmStatic
    fun getDownloadManager(context: Context?): DbProvider = DbProvider.get(context)
}
