/*
 * Holds the name label and the click container of one list row. Both are looked up once when the
 * holder is created, so the binding code can reuse them, and the casts fail if the row layout uses
 * other view types.
 */
package com.torvenix.chongya.sandbox.widget

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torvenix.chongya.sandbox.R

class SandboxAutoTipsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val nameTv: TextView
    val clickContainer: RelativeLayout

    init {
        itemView.findViewById<View>(R.id.id_tv_item_hotSearch_name)
        nameTv = itemView.findViewById<View>(R.id.id_tv_item_hotSearch_name) as TextView
        clickContainer =
            itemView.findViewById<View>(R.id.id_ll_item_hotSearch_clickContainer) as RelativeLayout
    }
}
