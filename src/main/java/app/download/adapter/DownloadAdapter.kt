/*
 * Shows download tasks in a list and keeps one BmDownloadItem per appid in views, so that
 * updateProgress and showException can reach a row directly without rebinding the list. getView
 * fills a row and wires its buttons to the delete, redownload, uninstall and icon-jump handlers.
 * Most handlers change DownloadCache and then ask the RefreshCallback to refresh; the icon jump
 * does not. Redownload checks the network, then Wi‑Fi, and may show a mobile-data dialog before it
 * restarts through DownloadManager. setLists replaces the rows, the head positions and the head
 * titles together, and it clears the view cache.
 */
package app.download.adapter

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.torvenix.chongya.basecommons.view.dialog.BmCommonDialog
import com.torvenix.chongya.basecommons.view.dialog.BmCommonDialog.OnViewClickListener
import com.torvenix.chongya.download.utils.BmNetWorkUtils
import com.torvenix.chongya.mvp.ui.activity.download.DownloadManagerActivity
import com.torvenix.downframework.data.entity.AppInfo
import com.torvenix.downframework.ui.view.BmDownloadItem
import app.channel.EventReporter
import app.channel.JumpHelper
import app.channel.ToastHelper
import app.dialog.confirm.DialogHelper
import app.download.cache.DownloadCache
import app.download.http.AppJumpUrls
import app.download.http.DownloadSettings
import app.download.manager.DownloadManager
import app.event.DownloadStatusEvent
import org.greenrobot.eventbus.EventBus
import java.util.HashMap
import java.util.LinkedList

class DownloadAdapter : BaseAdapter {


    private val context: Context?
    private var lists: LinkedList<AppInfo>? = null
    private var strings: Array<String>? = null
    /**
     * Positions that get a section head. A position's index in this list selects its title in
     * strings, so the two must stay in step.
     */
    private var integers: List<Int>? = null
    /**
     * Views are keyed by appid, not by position, and convertView is ignored, so a row keeps its
     * view across rebinds until setLists clears the map; two entries with the same appid would
     * share one view.
     */
    private val views: MutableMap<Long, BmDownloadItem> = HashMap()
    /**
     * Called after each action that changes DownloadCache, so the owner can reload and rebind.
     */
    private var callback: RefreshCallback? = null


    /**
     * With lists omitted, getCount reports 0 until setLists supplies data.
     */
    @JvmOverloads
    constructor(context: Context?, lists: LinkedList<AppInfo>? = null) : super() {
        this.context = context
        this.lists = lists
    }

    override fun getCount(): Int {
        return if (lists != null) lists!!.size else 0
    }

    override fun getItem(position: Int): Any? {
        return if (lists != null) lists!![position] else null
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    fun getLists(): List<AppInfo>? {
        return lists
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val appInfo = if (lists != null) lists!![position] else null
        // Reuses the view cached for this appid; a null appInfo gets a fresh item each call that
        // is never recorded.
        var downloadItem = if (appInfo != null) views[appInfo.appid] else null
        if (downloadItem == null) {
            downloadItem = BmDownloadItem(context)
            if (appInfo != null) {
                views[appInfo.appid] = downloadItem
            }
        }
        downloadItem!!.setIcon(appInfo?.icon)
        // A sign of "1" adds a fixed prefix to the title.
        if (TextUtils.equals("1", appInfo?.sign)) {
            downloadItem.setTitle("(变速版)" + appInfo?.appname)
        } else {
            downloadItem.setTitle(appInfo?.appname)
        }
        if (appInfo != null) {
            downloadItem.setRate(appInfo)
        }
        //头部
        if (integers != null && integers!!.contains(position)) {
            // The head's action clears from the last index down to this head's position; e.g. with
            // 10 rows and a head at 4, entries 9 through 4 are removed from the cache.
            downloadItem.setHead(if (strings == null) "" else strings!![integers!!.indexOf(position)]) { clean(if (lists != null) lists!!.size - 1 else -1, position) }
        }
        //状态按钮
        downloadItem.setButtonListener(appInfo)
        downloadItem.setButtonDeleteListener { if (appInfo != null) delete(appInfo) }
        downloadItem.setIconListener {
            val packageName = appInfo?.apppackagename ?: ""
            val jumpUrl = AppJumpUrls.getJumpUrl(packageName, "")
            val bundle = Bundle()
            // For state 5 with a nonzero modListId, the jump carries modDetailsId when it is
            // nonzero, else appid; every other case carries appid, which becomes the text "null"
            // when appInfo is null.
            if (appInfo != null && appInfo.state == 5 && appInfo.modListId != 0L) {
                if (appInfo.modDetailsId != 0L) {//mod详情ID
                    bundle.putString("appId", appInfo.modDetailsId.toString())
                    JumpHelper.jumpToPage(context, jumpUrl, bundle)
                }else{
                    bundle.putString("appId", appInfo.appid.toString())
                    JumpHelper.jumpToPage(context, jumpUrl, bundle)
                }
            } else {
                bundle.putString("appId", appInfo?.appid.toString())
                JumpHelper.jumpToPage(context, jumpUrl, bundle)
            }

        }
        downloadItem.setRedownloadListener { if (appInfo != null) redownload(appInfo) }
        // An appstatus of 2 pins the bar at 100 whatever progress holds.
        if (appInfo?.appstatus == 2) {
            downloadItem.setProgressBar(100)
        } else {
            appInfo?.let { downloadItem.setProgressBar(it.progress) }
        }
        downloadItem.setUninstallListener {
            // The cache entry is removed only if present, but the refresh runs either way.
            if (appInfo != null && DownloadCache.isContainId(appInfo.appid)) {
                DownloadCache.deleteDownloadInfo(appInfo)
            }
            if (callback != null) callback!!.refreshCallAdapgter()
        }
        // indexOf finds the first equal element. Only the last row of a list longer than 5 shows
        // viewHeight; e.g. with 6 rows, row 5 shows it.
        val pos = if (lists != null) lists!!.indexOf(appInfo) else -1
        if (lists != null && pos == lists!!.size - 1 && lists!!.size > 5) {
            downloadItem.viewHeight?.visibility = View.VISIBLE
        } else {
            downloadItem.viewHeight?.visibility = View.GONE
        }
        return downloadItem
    }

    override fun notifyDataSetChanged() {
        super.notifyDataSetChanged()
    }


    /**
     * 清理数据
     */
    private fun clean(pos: Int, fisrt: Int) {
        if (lists != null) {
            // Walks downward and includes both ends; when pos is below fisrt, as with -1 for a
            // missing list, nothing is removed.
            for (i in pos downTo fisrt) {
                val appInfo = lists!![i]
                DownloadCache.deleteDownloadInfo(appInfo)
            }
        }
        if (callback != null) {
            callback!!.refreshCallAdapgter()
        }
    }

    /**
     * 删除
     */
    private fun delete(clickInfo: AppInfo) {
        context?.let {
            // Only a viewType of 3 acts; any other value closes with no change.
            DialogHelper.getDialogTwoBtn(it, "删除任务将同时删除已下载的本地文件,确定删除？", object :OnViewClickListener{
                override fun onViewClick(dialog: BmCommonDialog?, viewType: Int) {
                    if (viewType == 3) {
                        EventReporter.onEvent(context, "下载管理器-删除", clickInfo.appname ?: "")
                        // The cache entry is removed and a refresh requested before the item is
                        // reset to state -1 and progress 0. The reset is then posted as a sticky
                        // event, so subscribers that register later still receive it. context must
                        // be a DownloadManagerActivity, or the cast throws.
                        DownloadCache.deleteDownloadInfo(clickInfo)
                        if (callback != null) callback!!.refreshCallAdapgter()
                        clickInfo.state = -1
                        clickInfo.progress = 0
                        EventBus.getDefault().postSticky(DownloadStatusEvent(clickInfo))
                        (context as DownloadManagerActivity).downloadUpdate()
                    }
                }
            },).show()
        }

    }

    /**
     * 重新下载
     */
    private fun redownload(clickInfo: AppInfo) {
        // Delegates to restart with no further checks.
        restart(clickInfo)
    }

    /**
     * @param appInfo 下载信息
     */
    private fun restart(appInfo: AppInfo) {
        context?.let {it->
            EventReporter.onEvent(it, "下载管理器-重新下载", appInfo.appname ?: "")
        }

        // With no network, only a toast is shown; with mobile data, the choice goes to
        // restartShow.
        if (BmNetWorkUtils.isNetworkAvailable()) {
            if (isWifi(context)) { //WiFi状态可以下载
                // States 5, 4, 3, -1 and 8 refresh the cache entry and start the download; any
                // other state only sets delSucceed and refreshes the cache entry.
                if (appInfo.state == 5 || appInfo.state == 4 || appInfo.state == 3 || appInfo.state == -1 || appInfo.state == 8) {//断点续传
                    DownloadCache.restartDownloadInfo(appInfo)
                    restartDownload(appInfo)
                } else {
                    appInfo.delSucceed = true
                    DownloadCache.restartDownloadInfo(appInfo)
                }

            } else { //非WiFi状态弹窗提示
                restartShow(appInfo)
            }
        } else {
            ToastHelper.show(context, "网络还没准备好，请先连接网络")
        }
    }

    /**
     * 弹窗  1.只允许WIFI下载 2.流量下载提示
     */
    private fun restartShow(appInfo: AppInfo) {
        // Returns silently without a context, so no dialog appears.
        val activity = context ?: return
        // Picks one of two dialogs by the Wi‑Fi-only setting; only the first turns that setting
        // off when confirmed.
        if (DownloadSettings.getIsOnlyWifiDown(activity)) {
            DialogHelper.getDialogTwoBtn(activity, "目前处于非WIFI状态,您已开启只允许WIFI下载,是否关闭此开关,并允许数据流量继续下载?", object : OnViewClickListener {
                override fun onViewClick(dialog: BmCommonDialog?, viewType: Int) {
                    when (viewType) {
                        3 -> {
                            EventReporter.onEvent(context, "下载管理器-4G网络重新下载", appInfo.appname ?: "")
                            DownloadSettings.setIsOnlyWifiDown(context, false)
                            // restartDownload is set before branching, while is4GDownload is set
                            // only on the resume branch; viewType 2 clears both.
                            appInfo.restartDownload = true
                            if (appInfo.state == 5 || appInfo.state == 4 || appInfo.state == 3 || appInfo.state == -1 || appInfo.state == 8) {//断点续传
                                DownloadCache.restartDownloadInfo(appInfo)
                                appInfo.is4GDownload = true
                                restartDownload(appInfo)
                            } else {//重新下载
                                appInfo.delSucceed = true
                                DownloadCache.restartDownloadInfo(appInfo)
                            }
                        }
                        2 -> {
                            appInfo.restartDownload = false
                            appInfo.is4GDownload = false
                        }
                    }
                }
            },).show()
        } else {
            // Uses custom button labels but otherwise acts like the dialog above, leaving the
            // Wi‑Fi-only setting unchanged.
            DialogHelper.getDialogTwoBtn(activity, "检测到当前处于移动网络,继续下载将消耗流量,是否继续?", "等待WLAN", "继续", object : OnViewClickListener {
                override fun onViewClick(dialog: BmCommonDialog?, viewType: Int) {
                    when (viewType) {
                        3 -> {
                            EventReporter.onEvent(context, "下载管理器-4G网络重新下载", appInfo.appname ?: "")
                            appInfo.restartDownload = true
                            if (appInfo.state == 5 || appInfo.state == 4 || appInfo.state == 3 || appInfo.state == -1 || appInfo.state == 8) {//断点续传
                                DownloadCache.restartDownloadInfo(appInfo)
                                appInfo.is4GDownload = true
                                restartDownload(appInfo)
                            } else {//重新下载
                                appInfo.delSucceed = true
                                DownloadCache.restartDownloadInfo(appInfo)
                            }
                        }
                        2 -> {
                            appInfo.restartDownload = false
                            appInfo.is4GDownload = false
                        }
                    }
                }
            },).show()
        }
    }

    fun restartDownload(appInfo: AppInfo?) {
        var appInfo = appInfo

        // The argument is replaced by what DownloadCache returns, and appstatus is reset to 0
        // before DownloadManager receives it. A null result is still passed to down.
        appInfo = DownloadCache.updateAppInfoDownStatus(appInfo)
        if (appInfo != null) {
            appInfo!!.appstatus = 0
        }
        DownloadManager.getInstance().down(context, appInfo, true)

        if (callback != null) callback!!.refreshCallAdapgter()
    }

    /**
     * 设置数据
     */
    fun setLists(appInfos: LinkedList<AppInfo>?, integers: List<Int>?, strings: Array<String>) {
        // Cleared first so views cached for appids from the old data are not reused.
        views.clear()
        lists = appInfos
        this.integers = integers
        this.strings = strings
    }


    /**
     * 更新进度
     */
    fun updateProgress(info: AppInfo) {
        // Updates the cached view in place; if none exists, falls back to a full refresh through
        // the callback, and does nothing when no callback is set.
        val item = views[info.appid]
        if (item != null) {
            item.updateProgress(info)
        } else if (callback != null) {
            callback!!.refreshCallAdapgter()
        }
    }

    fun getCallback(): RefreshCallback? {
        return callback
    }

    fun setCallback(callback: RefreshCallback?) {
        this.callback = callback
    }

    /**
     * 接口对象
     */
    interface RefreshCallback {
        /**
         * Invoked after delete, clean, uninstall, restartDownload and an uncached progress update.
         */
        fun refreshCallAdapgter()
    }

    /**
     * 显示异常
     */
    fun showException(info: AppInfo) {
        // Does nothing when no view is cached for this appid; no refresh is requested.
        val item = views[info.appid]
        if (item != null) {
            item.showException(info)
        }
    }

    companion object {
        private fun isWifi(context: Context?): Boolean {
            // context must be non-null, or the !! throws. The result is true only when an active
            // network exists and its type is Wi‑Fi.
            val connectivityManager = context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetInfo = connectivityManager.activeNetworkInfo
            return activeNetInfo != null && activeNetInfo.type == ConnectivityManager.TYPE_WIFI
        }
    }

}
