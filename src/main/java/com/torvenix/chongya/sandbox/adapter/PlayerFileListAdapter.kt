/*
 * Binds each shared cloud archive entry to an item_player_file row in a BaseQuickAdapter that also
 * supports load-more paging. Each row shows the screenshot, title, sharer avatar and name, a date
 * line, the description and the heat, and flags the entry whose path matches recentFile as the
 * recent download.
 */
package com.torvenix.chongya.sandbox.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import app.channel.ImageLoader
import app.channel.AvatarImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gf.p.bean.CloudArchiveShareVosBean
import com.torvenix.chongya.sandbox.R

/**
 * recentFile is mutable, so a caller that changes it must refresh the rows for the recent badge to
 * move.
 */
class PlayerFileListAdapter(data: ArrayList<CloudArchiveShareVosBean>, var recentFile: String) :
    BaseQuickAdapter<CloudArchiveShareVosBean, BaseViewHolder>(R.layout.item_player_file, data), LoadMoreModule {

    override fun convert(helper: BaseViewHolder, bean: CloudArchiveShareVosBean) {
        ImageLoader.displayRoundImage(
            context,
            bean.archiveShareScreenshotsUrl,
            helper.getView<View>(R.id.iv_archive_screenshot) as ImageView,
            6
        )
        helper.setText(R.id.tv_file_name, bean.title)
        AvatarImageLoader.displayCircleImage(
            context,
            bean.avatar,
            helper.getView<View>(R.id.iv_account_head) as ImageView
        )
        helper.setText(R.id.tv_account_name, bean.nickname)
        val tagTimer = bean.shareDate
        var release: String? = null
        // With downloadNum 12 and shareDate S the line reads "S · 12次下载"; a zero or negative count
        // shows the date alone.
        if (bean.downloadNum > 0) {
            release = String.format("%d次下载", bean.downloadNum)
            release = String.format("%s · %s", tagTimer, release)
        } else {
            release = tagTimer
        }
        helper.setText(R.id.tv_release_time, release)
        // TextUtils.equals treats two nulls as equal, so a null recentFile flags every entry whose
        // path is also null.
        if (TextUtils.equals(recentFile, bean.newCloudArchivePath)) {
            helper.setGone(R.id.tv_recent_down, false)
        } else {
            helper.setGone(R.id.tv_recent_down, true)
        }
        helper.setText(R.id.tv_file_content, bean.description)
        // setVisible(false) makes the heat label invisible but keeps its space; a heat of 35 reads
        // "35℃".
        if (bean.archiveHeat > 0) {
            helper.setText(R.id.tv_cloud_file_hot, String.format("%d℃", bean.archiveHeat))
            helper.setVisible(R.id.tv_cloud_file_hot, true)
        } else {
            helper.setVisible(R.id.tv_cloud_file_hot, false)
        }
    }
}
