/*
 * Binds recently played games to item_playing_recently rows, choosing for each item between
 * sandbox-installed data and ordinary download data. convert dispatches on isSandboxInstall to one
 * of two private binders that fill the same icon, name, start button and bit badge views from
 * different AppInfo fields.
 */
package com.torvenix.chongya.sandbox.adapter

import android.view.View
import app.channel.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvenix.chongya.basecommons.view.BmRoundCardImageView
import com.torvenix.chongya.basecommons.weight.BmDetailProgressNewButton
import com.torvenix.chongya.sandbox.R
import com.torvenix.chongya.sandbox.bean.RecentPlayBean
import com.torvenix.downframework.data.entity.AppInfo

class PlayingRecentlyAdapter(data: MutableList<RecentPlayBean>?) :
    BaseQuickAdapter<RecentPlayBean, BaseViewHolder>(R.layout.item_playing_recently, data) {

    /**
     * Fills a row from the download fields; progress goes to the button before its status, and the
     * nullable casts skip any view the layout lacks.
     */
    private fun initDownloadApp(holder: BaseViewHolder, appInfo: AppInfo) {
        ImageLoader.displayImage(
            context,
            appInfo.icon,
            (holder.getViewOrNull<View>(R.id.iv_app_icon) as BmRoundCardImageView?)?.iconImageView
        )
        holder.setText(R.id.tv_app_name, appInfo.appname)
        val btnStartGame = holder.getViewOrNull<View>(R.id.tv_start_up_game) as BmDetailProgressNewButton?
        btnStartGame?.setType("blue")
        btnStartGame?.updateProgress(appInfo.progress)
        btnStartGame?.updateStatus(appInfo)

        // is64apk values 1 and 3 hide the badge; any other value, including 0, shows it.
        if (appInfo.is64apk == 1 || appInfo.is64apk == 3) {
            holder.setVisible(R.id.iv_game_bit, false)
        } else {
            holder.setVisible(R.id.iv_game_bit, true)
        }
    }

    private fun initSandboxApp(holder: BaseViewHolder, appInfo: AppInfo) {
        ImageLoader.displayRoundColorImage(
            context,
            appInfo.sandBoxAppIcon,
            (holder.getViewOrNull<View>(R.id.iv_app_icon) as BmRoundCardImageView?)?.iconImageView
        )
        holder.setText(R.id.tv_app_name, appInfo.sandBoxAppName)
        val tvStartUpGame = holder.getViewOrNull<View>(R.id.tv_start_up_game) as BmDetailProgressNewButton?
        tvStartUpGame?.setType("blue")
        // Writes appstatus on the item's own AppInfo before updateStatus reads it, so the change
        // stays in the list data after binding.
        appInfo.appstatus = 2
        tvStartUpGame?.updateStatus(appInfo)

        // A null sandBoxAppIs32apk counts as false and hides the badge.
        if (appInfo.sandBoxAppIs32apk == true) {
            holder.setVisible(R.id.iv_game_bit, true)
        } else {
            holder.setVisible(R.id.iv_game_bit, false)
        }
    }

    override fun convert(holder: BaseViewHolder, item: RecentPlayBean) {
        // A null isSandboxInstall takes the download branch, and a null appInfo gets no binding at
        // all.
        if (item.isSandboxInstall == true) {
            item.appInfo?.run {
                initSandboxApp(holder, this)
            }
        } else {
            item.appInfo?.run {
                initDownloadApp(holder, this)
            }
        }
    }
}
