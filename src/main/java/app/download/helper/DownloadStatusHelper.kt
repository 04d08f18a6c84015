/*
 * Works out the download badge count and indicator from the shared download list, and answers
 * yes/no questions about a (state, appStatus) pair. initDownStatus reads the list from
 * DownloadManagerHolder on every call and writes the results into whichever of its optional views
 * are passed in. The other helpers are plain comparisons with no shared state.
 */
package app.download.helper

import android.text.TextUtils
import android.view.View
import app.download.provider.DownloadManagerHolder
import com.torvenix.chongya.basecommons.base.BaseApplication
import com.torvenix.chongya.basecommons.view.CustomLottieView
import com.torvenix.chongya.basecommons.view.actionbar.BamenActionBar

object DownloadStatusHelper {

    /**
     * Takes any subset of the three views and skips null ones. For example, entries in states 0
     * and 1 plus one in state 5 with appstatus 3 give count 2 and hasDownload true. A null or
     * empty list gives count 0 and hides dynamicView.
     */
    fun initDownStatus(actionbar: BamenActionBar? = null, button: CustomLottieView? = null, dynamicView: View? = null) {

        val dataList = DownloadManagerHolder.getDownloadManager(BaseApplication.baseApplication).downloadInfoList
        var count = 0
        var hasDownload = false
        dataList?.forEach { downloadInfo ->
            if (downloadInfo.state < 5 && downloadInfo.state >= 0 || downloadInfo.appstatus == 3) {
                // Google services and Play Store entries are skipped entirely, including the count
                if (TextUtils.equals("com.google.android.gms", downloadInfo.apppackagename)
                        || TextUtils.equals("com.android.vending", downloadInfo.apppackagename)) {
                    return@forEach
                }
                hasDownload = true
            }
            // This check also runs for entries that failed the check above, so any state at or
            // below 2 except -1 is counted, including values below -1.
            if (downloadInfo.state <= 2 && downloadInfo.state != -1) {
                count++
            }
        }
        actionbar?.rightBtn?.downloadCount = count
        button?.downloadCount = count
        actionbar?.hasDownload = hasDownload
        if (hasDownload) {
            dynamicView?.let {
                it.visibility = View.VISIBLE
            }
        } else {
            dynamicView?.let {
                it.visibility = View.GONE
            }
        }
    }

    @JvmStatic
    fun isDownloaded(state: Int, appStatus: Int): Boolean {
        return state == 5 && appStatus == 0
    }

    @JvmStatic
    fun isUpdateDownloaded(state: Int, appStatus: Int): Boolean {
        return state == 5 && appStatus == 3
    }

    @JvmStatic
    fun showDownLoadBar(state: Int, appStatus: Int): Boolean {
        // Holds for states 1 to 4 when appStatus is 3, 0 or negative; state 0 is left out here
        // although initDownStatus counts it.
        return state < 5 && state >= 1 && (appStatus <= 0 || appStatus == 3)
    }

    fun isInstalled(state: Int, appStatus: Int): Boolean {
        return state == 5 && appStatus == 1
    }

    fun isStartable(state: Int, appStatus: Int): Boolean {
        return state == 5 && appStatus == 2
    }
}
