/*
 * Handles the buttons of the failure dialog built by MainActivity.showUpdateFailureDialog. View id
 * 3 starts the download again. View id 2 finishes the activity only when mOutside is false, and
 * any other id does nothing.
 */
package com.torvenix.chongya.mvp.ui.activity

import com.torvenix.chongya.basecommons.bean.VersionInfo
import android.content.Context
import com.torvenix.chongya.basecommons.bean.UpdateVersion
import com.torvenix.chongya.basecommons.view.dialog.BmCommonDialog

class DialogClickListener(
    private val activity: MainActivity,
    private val context: Context,
    private val versionInfo: VersionInfo?,
    private val mOutside: Boolean
) :
    BmCommonDialog.OnViewClickListener {
    override fun onViewClick(dialog: BmCommonDialog?, viewId: Int) {
        when (viewId) {
            2 -> {
                if (!mOutside) {
                    activity.finish()
                }
            }
            3 -> activity.download(context, versionInfo)
        }
    }
}
