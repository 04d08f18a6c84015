/*
 * Keeps at most one modal loading dialog. exitDialog closes any earlier dialog before showing a
 * new one, setCancelable lets the user close it, and onDismiss closes it and drops the reference.
 */
package shared.common.base.module.utils

import android.app.Activity
import android.app.ProgressDialog

/** One shared loading dialog with a message. */
object ProgressDialogHelper {
    private var dialog: ProgressDialog? = null

    @JvmStatic
    fun exitDialog(activity: Activity, message: String?) {
        onDismiss()
        // A finishing activity gets no dialog; the old one has already been closed.
        if (activity.isFinishing) return
        dialog = ProgressDialog(activity).apply {
            setMessage(message)
            setCancelable(false)
            show()
        }
    }

    @JvmStatic
    fun setCancelable() {
        dialog?.setCancelable(true)
    }

    @JvmStatic
    fun onDismiss() {
        try {
            dialog?.dismiss()
        } catch (e: Exception) {
        }
        dialog = null
    }
}
