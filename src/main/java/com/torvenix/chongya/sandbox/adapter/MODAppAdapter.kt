package com.torvenix.chongya.sandbox.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solrotro.virtualbox_core.bean.PackageAppData
import com.torvenix.chongya.sandbox.R

/** The games added to the sandbox: icon, name and a start button. constraintLayout is the first row, which the guide highlights. */
class MODAppAdapter(data: MutableList<PackageAppData>?) :
    BaseQuickAdapter<PackageAppData, BaseViewHolder>(R.layout.item_mod_app, data) {

    var constraintLayout: View? = null

    override fun convert(holder: BaseViewHolder, item: PackageAppData) {
        holder.setText(R.id.tv_game_name, item.name)
        holder.getView<ImageView>(R.id.iv_game_icon).setImageDrawable(item.icon)
        if (holder.bindingAdapterPosition == 0) {
            constraintLayout = holder.getView(R.id.constraintLayout)
        }
    }
}
