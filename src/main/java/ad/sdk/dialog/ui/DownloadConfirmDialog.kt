package ad.sdk.dialog.ui

import android.app.Activity
import android.app.Dialog
import android.widget.TextView
import com.qq.e.comm.compliance.DownloadConfirmCallBack

/**
 * Tells the user that the ad's app is to be downloaded (the info page address); shows nothing
 * without an Activity. The callback is only kept for the ad network.
 */
class DownloadConfirmDialog(private val activity: Activity?, val scenes: Int, val infoUrl: String?,
                            val callBack: DownloadConfirmCallBack?) {
    fun show() {
        if (activity == null || activity.isFinishing) return
        val dialog = Dialog(activity)
        dialog.setTitle(activity.getString(pro.dxys.ad.R.string.adsdk_download_confirm))
        dialog.setContentView(TextView(activity).apply { text = infoUrl ?: "" })
        dialog.show()
    }
}
