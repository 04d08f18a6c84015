/*
 * Handles the ignore dialog's confirm button for one entry or, when listIsEmpty is true, for every
 * entry in the fragment's current list, refreshing the list afterwards.
 */
package com.torvenix.downframework.ui.fragments

import com.torvenix.chongya.basecommons.view.dialog.BmCommonDialog
import com.torvenix.downframework.data.entity.AppInfo

class IgnoreDialogListener(val listIsEmpty: Boolean, val mContext: DownlodUpdateFragment,
                           private val clickItem: AppInfo?) : BmCommonDialog.OnViewClickListener {
    override fun onViewClick(dialog: BmCommonDialog?, viewId: Int) {
        //3 为确认按钮
        if (viewId != 3) {
            return
        }
        if(!listIsEmpty) {
            mContext.ignoreItem(clickItem)
            mContext.refreshAdapgter()
            return
        }
        // The list reference is captured before the loop, so a refresh that replaces mapValuesList
        // meanwhile does not change what is iterated.
        mContext.mapValuesList?.let {
            for (index in it.indices) {
                val item = it[index]
                mContext.ignoreItem(item)
            }
        }
        mContext.refreshAdapgter()
    }
}
