/*
 * Turns messages on the looper of the creating thread into MainActivity progress updates or
 * toasts, chosen by msg.what.
 */
package app.ui.handler

import android.os.Handler
import android.os.Message
import app.channel.ToastHelper
import com.torvenix.chongya.mvp.ui.activity.MainActivity

class UpdateHandler(activity: MainActivity) : Handler() {
    var activity: MainActivity? = activity
    override fun handleMessage(msg: Message) {
        when (msg.what) {
            UPDATE -> //更新加载进度
                if (null != activity) {
                    activity!!.updateLoadingProgress(msg.obj)
                }
            DOWNLOAD_STATUS -> {
                // DOWNLOAD_STATUS messages must carry a String in obj, or the cast throws
                // ClassCastException.
                val str = msg.obj as String
                ToastHelper.show(activity, str)
            }
        }
    }

    companion object {
        val UPDATE = 1001
        val DOWNLOAD_STATUS = 3
    }
}
