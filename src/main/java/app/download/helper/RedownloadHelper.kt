/*
 * Restarts a download, with the path chosen by network state. With no network it shows a toast. On
 * Wi-Fi it resets the cache entry at once. On mobile data it first asks through a two-button
 * dialog, and the dialog's listener does the reset. Every reset goes through
 * DownloadCache.restartDownloadInfo. Only entries in state 5, 4, 3, -1 or 8 are then re-queued
 * through restartDownload; other states just get delSucceed set. The two listeners repeat this
 * split, and the Wi-Fi-only listener also turns that setting off first.
 */
package app.download.helper

import android.content.Context
import app.channel.EventReporter
import app.channel.ToastHelper
import app.dialog.confirm.DialogHelper
import app.download.cache.DownloadCache
import app.download.http.DownloadSettings
import app.download.manager.DownloadManager
import app.event.DownloadRefreshEvent
import com.torvenix.chongya.basecommons.view.dialog.BmCommonDialog
import com.torvenix.chongya.download.utils.BmNetWorkUtils
import com.torvenix.downframework.data.entity.AppInfo
import org.greenrobot.eventbus.EventBus

object RedownloadHelper {

    /**
     * Refreshes the cached entry from appInfo, clears its appstatus so it starts again at 0, and
     * hands it to DownloadManager with the third argument true. It then posts DownloadRefreshEvent
     * through the default EventBus so subscribers can reload.
     */
    fun restartDownload(context: Context, appInfo: AppInfo) {
        var downloadInfo = DownloadCache.updateAppInfoDownStatus(appInfo)
        downloadInfo?.appstatus = 0
        DownloadManager.getInstance().down(context, downloadInfo, true)
        EventBus.getDefault().post(DownloadRefreshEvent())
    }

    /**
     * Reached only when a network is up but Wi-Fi is not connected. The stored Wi-Fi-only setting
     * picks both the message and the listener; only the listener for that setting turns it off
     * when the user agrees.
     */
    private fun restartShow(context: Context, appInfo: AppInfo) {
        if (DownloadSettings.getIsOnlyWifiDown(context)) {
            DialogHelper.getDialogTwoBtn(context,
                    "目前处于非WIFI状态,您已开启只允许WIFI下载,是否关闭此开关,并允许数据流量继续下载?",
                    WifiOnlyDialogListener(context, appInfo)).show()
        } else {
            DialogHelper.getDialogTwoBtn(context,
                    "检测到当前处于移动网络,继续下载将消耗流量,是否继续?",
                    "等待WLAN", "继续", MobileDataDialogListener(context, appInfo)).show()
        }
    }

    /**
     * A null context returns at once and leaves appInfo unchanged.
     */
    fun redownload(context: Context?, appInfo: AppInfo) {
        if (context == null) return
        if (BmNetWorkUtils.isNetworkAvailable()) {//网络是否可用
            if (BmNetWorkUtils.isWifiConnected()) {
                // For example, state 2 takes this branch: delSucceed is set and the cache is
                // reset, but restartDownload is not called. State 4 takes the else branch and is
                // re-queued right away.
                if (appInfo.state != 5 && appInfo.state != 4 && appInfo.state != 3 && appInfo.state != -1 && appInfo.state != 8) {
                    appInfo.delSucceed = true
                    DownloadCache.restartDownloadInfo(appInfo)
                } else {
                    DownloadCache.restartDownloadInfo(appInfo)
                    restartDownload(context, appInfo)
                }
            } else {
                RedownloadHelper.restartShow(context, appInfo)
            }
        } else {
            ToastHelper.show(context, "网络还没准备好，请先连接网络")
        }
    }

    /**
     * which 2 clears both flags and does nothing else. which 3 logs an event with the app name, or
     * an empty string when it is null. It then switches off the Wi-Fi-only setting and repeats the
     * state split from redownload, setting is4GDownload before re-queueing. Any other value is
     * ignored.
     */
    class WifiOnlyDialogListener(private val context: Context, private val ai: AppInfo) : BmCommonDialog.OnViewClickListener {
        override fun onViewClick(dialog: BmCommonDialog?, which: Int) {
            when (which) {
                2 -> {
                    ai.restartDownload = false
                    ai.is4GDownload = false
                }
                3 -> {
                    EventReporter.onEvent(context, "下载管理器-4G网络重新下载", ai.appname ?: "")
                    DownloadSettings.setIsOnlyWifiDown(context, false)
                    ai.restartDownload = true
                    if (ai.state != 5 && ai.state != 4 && ai.state != 3 && ai.state != -1 && ai.state != 8) {
                        ai.delSucceed = true
                        DownloadCache.restartDownloadInfo(ai)
                    } else {
                        DownloadCache.restartDownloadInfo(ai)
                        ai.is4GDownload = true
                        RedownloadHelper.restartDownload(context, ai)
                    }
                }
            }
        }
    }

    /**
     * Same as WifiOnlyDialogListener except that the Wi-Fi-only setting is not touched, since
     * restartShow uses this listener only when that setting is already off.
     */
    class MobileDataDialogListener(private val context: Context, private val ai: AppInfo) : BmCommonDialog.OnViewClickListener {
        override fun onViewClick(dialog: BmCommonDialog?, which: Int) {
            when (which) {
                2 -> {
                    ai.restartDownload = false
                    ai.is4GDownload = false
                }
                3 -> {
                    EventReporter.onEvent(context, "下载管理器-4G网络重新下载", ai.appname ?: "")
                    ai.restartDownload = true
                    if (ai.state != 5 && ai.state != 4 && ai.state != 3 && ai.state != -1 && ai.state != 8) {
                        ai.delSucceed = true
                        DownloadCache.restartDownloadInfo(ai)
                    } else {
                        DownloadCache.restartDownloadInfo(ai)
                        ai.is4GDownload = true
                        RedownloadHelper.restartDownload(context, ai)
                    }
                }
            }
        }
    }
}
