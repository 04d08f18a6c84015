/*
 * Binds a sectioned RecyclerView list of download entries. Each header shows its title, and each
 * item shows an icon, a title, a DownloadBar with progress and HTML size/status text, and an
 * action button. A full bind in convert fills every view. The payload overload refreshes only the
 * bar, its text and the button, and only when the first payload is an AppSectionEntity. setRate
 * reads progress, appstatus and state from the AppInfo and can write state back when the saved
 * package is gone, while getSpeed keeps a lastDownloadSize baseline on the same AppInfo between
 * calls.
 */
package com.torvenix.downframework.ui.adapter

import android.text.TextUtils
import android.text.format.Formatter
import android.widget.ImageView
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvenix.chongya.download.view.BmProgressButton
import com.torvenix.chongya.download.view.DownloadBar
import com.torvenix.downframework.data.entity.AppInfo
import com.torvenix.downloadframework.R
import app.channel.ImageLoader
import app.download.cache.AppSectionEntity
import app.download.helper.DownloadStatusHelper
import app.download.helper.FileUtils2

class BmDownloadManagerAdapter(sectionHeadResId: Int, layoutResId: Int, data: MutableList<AppSectionEntity>?) :
    BaseSectionQuickAdapter<AppSectionEntity, BaseViewHolder>(sectionHeadResId, layoutResId, data) {

    init {
        // Registers layoutResId as the layout for non-header items; headers use the section layout
        // given to the base class.
        setNormalLayout(layoutResId)
    }

    override fun convertHeader(helper: BaseViewHolder, item: AppSectionEntity) {
        helper.setText(R.id.down_app_item_header_text, item.header)
        // The header button is shown only for the section whose header equals "已安装"; every other
        // header hides it, so a recycled header view never keeps a stale button.
        if (TextUtils.equals("已安装", item.header)) {
            helper.setGone(R.id.down_app_item_header_button, false)
        } else {
            helper.setGone(R.id.down_app_item_header_button, true)
        }
    }

    override fun convert(holder: BaseViewHolder, item: AppSectionEntity) {
        item.appInfo?.let {
            val imv = holder.getViewOrNull<ImageView>(R.id.item_download_list_icon)
            ImageLoader.displayRoundImage(context, it.icon, imv)
            // A sign of "1" prefixes the title with "(变速版)"; any other value, null included, shows
            // appname unchanged.
            if (TextUtils.equals("1", it.sign)) {
                holder.setText(R.id.item_download_list_title, "(变速版)" + it.appname)
            } else {
                holder.setText(R.id.item_download_list_title, it.appname)
            }
            val progressButton = holder.getViewOrNull<DownloadBar>(R.id.item_download_list_progressbar)
            // appstatus 2 forces the bar to 100, which setProgressBar treats as finished and
            // hides, whatever progress holds.
            if (it.appstatus == 2) {
                setProgressBar(progressButton, 100)
            } else {
                setProgressBar(progressButton, it.progress)
            }
            setRate(progressButton, it)
            val actionBtn = holder.getViewOrNull<BmProgressButton>(R.id.item_download_list_action)
            actionBtn?.let { btn -> btn.setText(it) }

            // A full bind always resets the expandable part to collapsed: bottom container and up
            // arrow hidden, down arrow shown.
            holder.setGone(R.id.item_download_bottom_container, true)
            holder.setGone(R.id.item_arrow_up, true)
            holder.setGone(R.id.item_arrow_down, false)
            // The view_height spacer shows only on the last adapter position when the list has
            // more than five entries; e.g. with 6 entries, the item at position 5 gives 5 != 5
            // false and 6 <= 5 false, so the spacer stays visible.
            holder.setGone(R.id.view_height, getItemPosition(item) != data.size - 1 || data.size <= 5)
        }
    }

    override fun convert(holder: BaseViewHolder, item: AppSectionEntity, payloads: List<Any>) {
        // After the base call only payloads[0] is read; if it is an AppSectionEntity, its appInfo
        // (not item's) drives the bar, text and button, and icon and title stay as bound.
        super.convert(holder, item, payloads)
        val progressButton = holder.getViewOrNull<DownloadBar>(R.id.item_download_list_progressbar)
        val appSectionEntity = payloads[0]
        if (appSectionEntity is AppSectionEntity) {
            appSectionEntity.appInfo?.let {
                setProgressBar(progressButton, it.progress)
                setRate(progressButton, it)
                val actionBtn = holder.getViewOrNull<BmProgressButton>(R.id.item_download_list_action)
                actionBtn?.let { btn -> btn.setText(it) }
            }
        }
    }

    /**
     * Returns the bytes added since the previous call for this AppInfo, labelled per second, then
     * stores fakeDownload as the new baseline, so each call changes the next result; e.g. a
     * baseline of 2,000,000 and fakeDownload of 2,500,000 formats 500,000 bytes.
     */
    private fun getSpeed(appInfo: AppInfo): String {
        val pre = appInfo.fakeDownload
        val size = pre - appInfo.lastDownloadSize
        appInfo.lastDownloadSize = pre
        // Deltas above 100 MiB are capped at that amount and negative deltas show as 0.
        return if (size > 100 * 1024 * 1024) {
                Formatter.formatFileSize(context, (1024 * 1024 * 100).toLong()) + "/s"
            } else {
                if (size < 0) {
                    Formatter.formatFileSize(context, 0) + "/s"
                } else {
                    Formatter.formatFileSize(context, size) + "/s"
                }
            }
    }

    fun setProgressBar(mProgressBar: DownloadBar?, progress: Int) {
        if (mProgressBar == null) {
            return
        }
        // Exactly 100 hides the bar instead of drawing it full; every other value is shown and
        // passed on unchanged.
        if (progress == 100) {
            mProgressBar!!.setmProgressBarVisibility(false)
        } else {
            mProgressBar!!.setmProgressBarVisibility(true)
            mProgressBar!!.setProgressBar(progress)
        }
    }

    fun setRate(mProgressBar: DownloadBar?, appInfo: AppInfo) {
        if (mProgressBar == null) {
            return
        }
        // Both texts are cleared first so branches that set only one of them do not keep text from
        // an earlier bind of a recycled view.
        mProgressBar!!.setStatus("")
        mProgressBar!!.setSize("")

        val progress = appInfo.progress
        val appstatus = appInfo.appstatus
        val state = appInfo.state
        val text: String?

        if (progress == 100) {
            // At 100 the size line comes from status: finished with the file present, a deleted
            // package, appstatus 2 or state 5 showing version and total size, state 3 or 4 as
            // failed, or else empty text.
            if (DownloadStatusHelper.isDownloaded(appInfo.state, appInfo.appstatus)) {
                if (FileUtils2.exists(appInfo.apksavedpath)) {
                    text = "<font color='#323232'>已下载完成,期待您的安装!</font>"
                } else {
                    // The missing file is recorded on the AppInfo as appstatus 0 and state 8, the
                    // same pair the else branch below checks.
                    appInfo.appstatus = 0
                    appInfo.state = 8
                    text = "<font color='#E63946'>安装包已删除，请重新下载!</font>"
                }
            } else {
                if (appInfo.state == 8 && appInfo.appstatus == 0) {
                    text = "<font color='#E63946'>安装包已删除，请重新下载!</font>"
                } else {
                    if (appstatus == 2 || state == 5) {
                        val gameSize = FileUtils2.byteToM(appInfo.gameSize)
                        var version: String? = appInfo.version
                        if (TextUtils.isEmpty(version) || "null" == version) version = ""
                        // Size is dropped when byteToM returns empty or "0M", and a missing or
                        // "null" version becomes empty, so neither placeholder reaches the screen.
                        val s = if (!TextUtils.isEmpty(gameSize) && !TextUtils.equals("0M", gameSize)) gameSize else ""
                        text = "<font color='#323232'>$version </font><font color='#9E9E9E'>$s</font>"
                    } else {
                        if (state == 3 || state == 4) {
                            text =
                                "<font color='#323232'>" + FileUtils2.byteToM(appInfo.fakeDownload) + "/</font><font color='" +
                                        "#9E9E9E" + "'>" + FileUtils2.byteToM(appInfo.gameSize) + "</font>"
                            mProgressBar!!.setStatus("下载失败")
                        } else {
                            text = ""
                        }
                    }
                }
            }
            mProgressBar!!.setSize(text)
        } else {
            // Below 100, appstatus 2 shows the version with the downloaded fakeDownload size;
            // otherwise downloaded/total is shown with a status.
            if (appstatus == 2) {
                var version: String? = appInfo.version
                if (TextUtils.isEmpty(version) || "null" == version) version = ""
                val gameSize = FileUtils2.byteToM(appInfo.fakeDownload)
                val s = if (!TextUtils.isEmpty(gameSize) && !TextUtils.equals("0M", gameSize)) gameSize else ""
                mProgressBar!!.setSize("<font color='#323232'>$version </font><font color='#9E9E9E'>$s</font>")
            } else {
                mProgressBar!!.setSize(
                    "<font color='#323232'>" + FileUtils2.byteToM(appInfo.fakeDownload) +
                            "/</font><font color='#9E9E9E" + "'>" + FileUtils2.byteToM(appInfo.gameSize) + "</font>"
                )
                // Only state 2 shows the speed from getSpeed; any other state reads "已暂停".
                if (state == 2) {
                    mProgressBar!!.setStatus(getSpeed(appInfo))
                } else {
                    mProgressBar!!.setStatus("已暂停")
                }
            }
        }
    }

}
