/*
 * Keeps an in-memory map from appid to AppInfo, loaded from the DbProvider's download list on
 * first access, and sends download removal, restart and resume through that provider.
 * getAppInfoById, isContainId, pushAppInfo and setDownStatus all reach the map through getCache,
 * so whichever runs first triggers the load. The provider is fetched lazily with the context
 * stored by init, so init should run before the first lookup. Restart and delete remove the
 * provider record, set the cached state to -1, delete the saved APK file and post a sticky
 * DownloadEvent; a DbException from the provider stops the sequence before any of those later
 * steps.
 */
package app.download.cache

import android.annotation.SuppressLint
import android.content.Context
import android.os.Environment
import android.text.TextUtils
import app.channel.AppLogger
import app.download.helper.FileUtils2
import app.download.http.ACache
import app.download.manager.DbProvider
import app.download.manager.DownloadCallbackWrapper
import app.download.provider.DownloadManagerHolder
import app.event.download.DownloadEvent
import com.torvenix.downframework.data.entity.AppInfo
import com.lidroid.xutils.exception.DbException
import download.listener.DownloadListener
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus

/**
 * 下载缓存
 */
@SuppressLint("StaticFieldLeak")
object DownloadCache {

    /**
     * Directory for the ACache store opened by updateAppInfoDownStatus; computed once when the
     * object is first loaded.
     */
    @JvmField
    var strACachePath = Environment.getExternalStorageDirectory().absolutePath + "/bmsq/download/saveapp"


    /**
     * Set only by init and used only to fetch downloadManager, so a lookup before init passes null
     * to DownloadManagerHolder.
     */
    private var context: Context? = null
    /**
     * Fetched by whichever method needs it first and then reused; if the lookup gives null, every
     * later ?. call on it does nothing.
     */
    private var downloadManager: DbProvider? = null

    @JvmField
    var modInstall = ConcurrentHashMap<String, Boolean>()
    /**
     * Opened on the first updateAppInfoDownStatus call; stays null if ACache[file] throws, so the
     * next call tries again.
     */
    private var aCache: ACache? = null


    /**
     * Null until the first getCache call and never reset, so later provider changes are not
     * reloaded; only pushAppInfo and deleteDownloadInfo change it afterwards.
     */
    private var appCache: ConcurrentHashMap<Long, AppInfo>? = null

    @JvmStatic
    fun getAppInfoById(appid: Long): AppInfo? {
        val cache: MutableMap<Long, AppInfo>? = getCache()
        return cache?.get(appid)
    }

    @JvmStatic
    fun getCache(): MutableMap<Long, AppInfo>? {
        // The map is assigned before it is filled, so a null or empty provider list still leaves
        // an empty map and the load is not retried.
        if (appCache == null) {
            appCache = ConcurrentHashMap()

            if (downloadManager == null)
                downloadManager = DownloadManagerHolder.getDownloadManager(context)
            val itemList: List<AppInfo>? = downloadManager?.downloadInfoList
            // A duplicate appid in the list keeps the later item.
            itemList?.forEach {
                appCache?.put(it.appid, it)
            }

        }
        return appCache
    }


    @JvmStatic
    fun isContainId(appid: Long): Boolean {
        val cache: MutableMap<Long, AppInfo>? = getCache()
        return cache?.containsKey(appid) ?: false
    }

    @JvmStatic
    fun pushAppInfo(info: AppInfo?): AppInfo? {
        // Returns the value Map.put gives back, the entry previously stored under this appid, so a
        // first insert returns null.
        return info?.let {
            getCache()?.put(it.appid, it)
        }
    }


    /**
     * Resumes the download of info through the provider with a listener that ignores every
     * callback; a DbException is only printed, and info is returned either way.
     */
    fun resetCache(info: AppInfo): AppInfo {
        try {
            if (downloadManager == null) {
                downloadManager = DownloadManagerHolder.getDownloadManager(context);
            }
            downloadManager?.resumeDownloadOkhttp(info, DownloadCallbackWrapper(EmptyDownloadListener(), info))

        } catch (e: DbException) {
            e.printStackTrace();
        }
        return info
    }


    /**
     * Acts only on ids already cached and keeps the cache entry, so the app can be downloaded
     * again with progress and fakeDownload at 0.
     */
    @JvmStatic
    fun restartDownloadInfo(appInfo: AppInfo?) {
        appInfo ?: return
        if (isContainId(appInfo.appid)) {
            try {
                if (downloadManager == null)
                    downloadManager = DownloadManagerHolder.getDownloadManager(context)
                downloadManager?.removeDownloadOkhttp(appInfo)
            } catch (e: DbException) {
                e.printStackTrace()
                return
            }
            appInfo.progress = 0
            appInfo.fakeDownload = 0
            // setDownStatus changes the cached object for this appid, which may be a different
            // instance from appInfo.
            setDownStatus(appInfo.appid, -1)
            //删除安装包
            FileUtils2.deleteFile(appInfo.apksavedpath)

            // Sticky, so a subscriber that registers later still receives the most recent
            // DownloadEvent.
            EventBus.getDefault().postSticky(DownloadEvent(appInfo))
        }
    }

    /**
     * Removes the provider record, the ResetAppInfoManager entry, the cache entry and the APK
     * file, then posts a sticky event; ids not in the cache are ignored.
     */
    @JvmStatic
    fun deleteDownloadInfo(appInfo: AppInfo?) {
        appInfo ?: return
        if (!isContainId(appInfo.appid)) {
            return
        }
        val start = System.currentTimeMillis()
        try {
            if (downloadManager == null)
                downloadManager = DownloadManagerHolder.getDownloadManager(context)
            downloadManager?.removeDownloadOkhttp(appInfo)
        } catch (e: DbException) {
            AppLogger.d("tg", "数据库删除失败:$e")
            e.printStackTrace()
            return
        }

        ResetAppInfoManager.getInstance().deleteByAppInfo(appInfo)

        // The state is reset on the cached object before it leaves the map, so code holding that
        // instance sees -1.
        setDownStatus(appInfo.appid, -1)

        getCache()?.remove(appInfo.appid)


        //删除安装包
        FileUtils2.deleteFile(appInfo.apksavedpath)

        // 发送下载事件
        EventBus.getDefault().postSticky(DownloadEvent(appInfo))

        val end = System.currentTimeMillis()
    }

    /**
     * Same steps as the one-argument overload; with reuqestEvent false no DownloadEvent is posted.
     */
    @JvmStatic
    fun deleteDownloadInfo(appInfo: AppInfo?, reuqestEvent: Boolean) {
        appInfo ?: return
        if (!isContainId(appInfo.appid)) {
            return
        }
        try {
            if (downloadManager == null)
                downloadManager = DownloadManagerHolder.getDownloadManager(context)
            downloadManager?.removeDownloadOkhttp(appInfo)
        } catch (e: DbException) {
            AppLogger.d("tg", "数据库删除失败:$e")
            e.printStackTrace()
            return
        }

        ResetAppInfoManager.getInstance().deleteByAppInfo(appInfo)

        setDownStatus(appInfo.appid, -1)

        getCache()?.remove(appInfo.appid)


        //删除安装包
        FileUtils2.deleteFile(appInfo.apksavedpath)


        if (reuqestEvent) {
            // 发送下载事件
            EventBus.getDefault().postSticky(DownloadEvent(appInfo))
        }
    }

    /**
     * An appid missing from the cache is ignored; appstatus is cleared to 0 together with each new
     * state.
     */
    fun setDownStatus(appid: Long, status: Int) {
        getAppInfoById(appid)?.state = status
        getAppInfoById(appid)?.appstatus = 0
    }

    fun init(context: Context?) {
        this.context = context
    }

    /**
     * Writes appInfo straight to DbProvider.getDb without touching downloadManager or the
     * in-memory map; a DbException is printed and swallowed.
     */
    @JvmStatic
    fun updateAppStatus(appInfo: AppInfo?) {
        val db = DbProvider.getDb();
        try {
            db.saveOrUpdate(appInfo);
        } catch (e: DbException) {
            e.printStackTrace();
        }
    }

    /**
     * 记录包名与appid，并返回缓存中更新了状态的appinfo
     *
     * @param appInfo appInfo
     * @return 缓存中的appinfo
     */
    @JvmStatic
    fun updateAppInfoDownStatus(appInfo: AppInfo?): AppInfo? {
        if (null == appInfo) {
            AppInfo()
        }
        if (null == aCache) {
            val file = File(strACachePath)
            if (!file.exists()) {
                file.mkdirs()
            }
            try {
                aCache = ACache[file]

                // Stores the appid as a decimal string under the package name, e.g. appid 42
                // becomes "42".
                if (!TextUtils.isEmpty(appInfo?.apppackagename) && appInfo != null) {
                    appInfo.apppackagename?.let {
                        aCache?.put(it, appInfo.appid.toString())
                    }
                }
            } catch (e: RuntimeException) {
                e.printStackTrace()
            }
        } else {
            if (!TextUtils.isEmpty(appInfo?.apppackagename) && appInfo != null) {
                appInfo.apppackagename?.let {
                    aCache?.put(it, appInfo.appid.toString())
                }
            }
        }

        // With appstatus 2 the argument is returned as is, not cached and with its state
        // unchanged.
        if (appInfo?.appstatus == 2) {
            return appInfo

        }


        // An app not yet cached is stored as the argument itself, so the toggle below then changes
        // the caller's object.
        if (appInfo != null && !isContainId(appInfo.appid)) {
            pushAppInfo(appInfo)
        }

        // A null appInfo or a missing entry yields a fresh AppInfo that is toggled and returned
        // but never cached.
        var mAppInfoCache = appInfo?.appid?.let { getAppInfoById(it) }
        if (null == mAppInfoCache) {
            mAppInfoCache = AppInfo()
        }

        // State 2 becomes 4, and 3 or 4 become 2; other values pass unchanged. An entry at 3
        // returns 2, and a second call moves it to 4.
        if (mAppInfoCache!!.state == 2) {
            mAppInfoCache.state = 4
        } else if (mAppInfoCache.state == 4 || mAppInfoCache.state == 3) {
            mAppInfoCache.state = 2
        }
        return mAppInfoCache
    }

    /**
     * Used by resetCache so a resumed download reports its progress to no one.
     */
    class EmptyDownloadListener :DownloadListener{
        override fun downProgress(progress: Int) {
        }

        override fun loading(progress: Int) {
        }

        override fun onStart() {
        }

        override fun downloadComplete() {
        }

    }
}
