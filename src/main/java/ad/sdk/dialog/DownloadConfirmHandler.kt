/*
 * Answers a gdt download confirmation request by showing a DownloadConfirmDialog with the
 * arguments and callback that the SDK passes.
 */
package ad.sdk.dialog

import ad.sdk.dialog.ui.DownloadConfirmDialog
import android.app.Activity
import com.qq.e.comm.compliance.DownloadConfirmCallBack
import com.qq.e.comm.compliance.DownloadConfirmListener

class DownloadConfirmHandler : DownloadConfirmListener {
    override fun onDownloadConfirm(
        activity: Activity?,
        i: Int,
        s: String?,
        callBack: DownloadConfirmCallBack?,
    ) {
        DownloadConfirmDialog(activity, i, s, callBack).show()
    }
}
