/*
 * Fills each item_game_home row from an AppInfoEntity. BaseQuickAdapter calls convert once for
 * every row it binds, and LoadMoreModule adds the library's load-more support to the list.
 */
package com.torvenix.chongya.sandbox.adapter

import android.widget.ImageView
import app.channel.AvatarImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvenix.chongya.basecommons.bean.AppInfoEntity
import com.torvenix.chongya.sandbox.R

/** The recommended speed-up games of the sandbox tab, with load-more. */
class SpeedRecommendAdapter(data: MutableList<AppInfoEntity>?) :
    BaseQuickAdapter<AppInfoEntity, BaseViewHolder>(R.layout.item_game_home, data), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: AppInfoEntity) {
        // When item.app is null, the name is set to null and the text shows empty.
        holder.setText(R.id.tv_game_name, item.app?.name)
        // context is the adapter's own; a missing app passes a null icon to the loader.
        AvatarImageLoader.displayImage(context, item.app?.icon, holder.getView<ImageView>(R.id.iv_game_icon))
    }
}
