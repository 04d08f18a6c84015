/*
 * Makes, posts and cancels the download notification through the system manager. On Android 8 and
 * later, each getNotification call creates the channel, named after the title it is given, before
 * returning a builder tied to that channel. Callers post the built notice under their own id and
 * cancel that id when done.
 */
package lib.shared.down.service.notification.helper

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

/** The download notification of the app's self-update: built, shown by id, and cancelled. */
class NotifyHelper(private val context: Context) {
    private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun getNotification(title: String?, content: String?): Notification.Builder {
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs on every call, so the channel exists before the first notify.
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_LOW))
            Notification.Builder(context, CHANNEL_ID)
        } else {
            @Suppress("DEPRECATION") Notification.Builder(context)
        }
        return builder.setContentTitle(title).setContentText(content)
            .setSmallIcon(context.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.stat_sys_download)
    }

    fun notify(id: Int, builder: Notification.Builder) {
        manager.notify(id, builder.build())
    }

    fun cancel(id: Int) {
        manager.cancel(id)
    }

    companion object {
        private const val CHANNEL_ID = "download"
    }
}
