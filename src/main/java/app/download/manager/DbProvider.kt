package app.download.manager

import android.content.Context
import app.config.task.DownloadTask
import app.download.helper.FileUtils2
import app.download.http.HttpDownloader
import com.lidroid.xutils.DbUtils
import com.lidroid.xutils.exception.DbException
import com.torvenix.chongya.basecommons.base.BaseApplication
import com.torvenix.downframework.data.entity.AppInfo
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * The download records (AppInfo rows in DB_NAME) and the running download of each app.
 */
class DbProvider private constructor() {

    private class Running(val task: DownloadTask, val callback: DownloadCallbackWrapper)

    private val running = ConcurrentHashMap<Long, Running>()

    /** Every stored download record; empty when the database cannot be read. */
    val downloadInfoList: List<AppInfo>
        get() = try {
            getDb().findAll(AppInfo::class.java)
        } catch (e: DbException) {
            e.printStackTrace()
            emptyList()
        }

    /** Stores the record and starts (or resumes) its download into apksavedpath. */
    @Throws(DbException::class)
    fun resumeDownloadOkhttp(info: AppInfo, callback: DownloadCallbackWrapper) {
        running.remove(info.appid)?.let {
            it.callback.detached = true
            it.task.pause()
        }
        if (info.apksavedpath.isNullOrEmpty()) {
            info.apksavedpath = FileUtils2.SAVED_PATH + info.appid + ".apk"
        }
        info.state = 0
        getDb().saveOrUpdate(info)
        val file = File(info.apksavedpath!!)
        val task = HttpDownloader.getInstance()!!.download(info, file.parent, file.name, callback)
        running[info.appid] = Running(task, callback)
    }

    /** Pauses the app's download; the engine then reports state 4. */
    fun stopDownloadOkhttp(info: AppInfo) {
        val runningTask = running.remove(info.appid)
        if (runningTask != null) {
            runningTask.task.pause()
        } else {
            info.state = 4
            getDb().saveOrUpdate(info)
            DownloadManager.getInstance().notifyProgress(info)
        }
    }

    /** Stops the app's download without further reports and deletes its record. */
    @Throws(DbException::class)
    fun removeDownloadOkhttp(info: AppInfo) {
        running.remove(info.appid)?.let {
            it.callback.detached = true
            it.task.pause()
        }
        getDb().delete(info)
    }

    companion object {
        const val DB_NAME = "download.db"

        @Volatile
        private var instance: DbProvider? = null

        @JvmStatic
        fun getDb(): DbUtils = DbUtils.create(BaseApplication.baseApplication, DB_NAME)

        @JvmStatic
        fun get(context: Context?): DbProvider =
            instance ?: synchronized(this) { instance ?: DbProvider().also { instance = it } }
    }
}
