/*
 * Finishes the self-update download that MainActivity.download starts, acting as the callback
 * HttpDownloader reports to. For a forced update (forceUpdateState "1"), progress goes as a
 * message to the activity's mHandler; otherwise it goes to the notification built from
 * notifyBuilder and notifyId. On success it cancels that notification, closes the update dialog,
 * makes the APK world-readable and opens the system installer, then finishes the activity. On
 * failure it cancels the notification and asks MainActivity for the failure dialog.
 */
package com.torvenix.chongya.mvp.ui.activity

import com.torvenix.chongya.basecommons.bean.VersionInfo
import android.content.Context
import android.app.Notification
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Message
import android.text.TextUtils
import androidx.core.content.FileProvider
import com.torvenix.chongya.basecommons.bean.UpdateVersion
import com.torvenix.chongya.download.utils.BmNetWorkUtils
import app.channel.EventReporter
import app.download.http.HttpDownloader
import app.ui.handler.UpdateHandler
import lib.shared.down.service.notification.helper.NotifyHelper
import java.io.File
import java.io.IOException

class ApkDownloadListener(
    private val versionInfo: VersionInfo?,
    private val activity: MainActivity,
    private val notifyBuilder: Notification.Builder,
    private val notifyHelper: NotifyHelper,
    private val notifyId: Int,
    private val context: Context
) :
    HttpDownloader.DownloadCallback {
    override fun onComplete(file: File?) {
        EventReporter.onEvent(activity, "点击强更", "下载成功")
        notifyHelper.cancel(notifyId)
        activity.dialogFragment?.dismissAllowingStateLoss()
        // Runs "chmod 644 <path>" in a separate process so the installer can read the file. file!!
        // throws if the downloader reports a null file.
        val commands: MutableList<String> =
            ArrayList()
        commands.add("chmod")
        commands.add("644")
        commands.add(file!!.absolutePath)
        val builder =
            ProcessBuilder(commands)
        try {
            builder.start().also { it.waitFor(); it.destroy() }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        val uri: Uri? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                context,
                activity.packageName + ".FileProvider", file
            )
        } else {
            Uri.fromFile(file)
        }
        intent.setDataAndType(
            uri,
            "application/vnd.android.package-archive"
        )
        activity.startActivity(intent)
        activity.finish()
    }

    override fun onFail(errorInfo: String?) {
        EventReporter.onEvent(activity, "点击强更", "下载失败：$errorInfo")
        notifyHelper.cancel(notifyId)
        // Online or not, a failure asks before downloading again (its confirm button retries).
        if (TextUtils.equals("1", versionInfo?.forceUpdateState.toString())) {
            activity.showUpdateFailureDialog(context, versionInfo, false)
        } else {
            activity.showUpdateFailureDialog(context, versionInfo, true)
        }
    }

    override fun onProgress(progress: Long, total: Long, rate: Int) {
        if (TextUtils.equals("1", versionInfo?.forceUpdateState.toString())) {
            val message = Message.obtain()
            message.what = UpdateHandler.UPDATE
            message.obj = rate
            activity.mHandler?.sendMessage(message)
        } else {
            notifyBuilder.setProgress(total.toInt(), progress.toInt(), false)
            notifyHelper.notify(notifyId, notifyBuilder)
        }
    }
}
