package ad.sdk.dialog

import android.app.Activity
import com.qq.e.comm.compliance.DownloadConfirmCallBack
import com.qq.e.comm.compliance.DownloadConfirmListener
import ad.sdk.dialog.ui.DownloadConfirmDialog

class DownloadConfirmHandler : DownloadConfirmListener {

    override fun onDownloadConfirm(
        activity: Activity?,
        downloadHint: Int,
        url: String?,
        callback: DownloadConfirmCallBack?
    ) {
        // Each GDT download request opens a new DownloadConfirmDialog. Activity and callback are
        // passed on unchanged, even when null.
        DownloadConfirmDialog(activity, downloadHint, url, callback).show()
    }
}
