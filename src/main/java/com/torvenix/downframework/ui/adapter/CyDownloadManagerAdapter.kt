/*
 * Binds a sectioned RecyclerView list whose items are either downloaded apps or sandbox apps, with
 * the bind path chosen from each entry's isSandboxApp. Download items show an icon, a name, a
 * bit-width label, size and status TextViews filled by setRate, and a BmDetailProgressNewButton
 * set to the "blue" type with the AppInfo's progress and status. Sandbox items show fixed finished
 * text and a button status forced to appstatus 2. The payload overload repeats only the size,
 * status and button updates. setRate and initSandboxApp write appstatus or state back into the
 * AppInfo they get, and getSpeed keeps lastDownloadSize on it between calls.
 */
package com.torvenix.downframework.ui.adapter

import android.text.Html
import android.text.TextUtils
import android.text.format.Formatter
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvenix.chongya.basecommons.weight.BmDetailProgressNewButton
import com.torvenix.chongya.download.view.DownloadBar
import com.torvenix.downframework.data.entity.AppInfo
import com.torvenix.downloadframework.R
import app.channel.ImageLoader
import app.download.cache.AppSectionEntity
import app.download.helper.DownloadStatusHelper
import app.download.helper.FileUtils2

class CyDownloadManagerAdapter(sectionHeadResId: Int, layoutResId: Int, data: MutableList<AppSectionEntity>?) :
    BaseSectionQuickAdapter<AppSectionEntity, BaseViewHolder>(sectionHeadResId, layoutResId, data) {

    init {
        // Registers layoutResId for non-header items; headers use sectionHeadResId from the base
        // class.
        setNormalLayout(layoutResId)
    }

    /**
     * Headers get no binding, so they show whatever the header layout holds.
     */
    override fun convertHeader(helper: BaseViewHolder, item: AppSectionEntity) {
    }

    override fun convert(holder: BaseViewHolder, item: AppSectionEntity) {
        // Entries with a null appInfo bind nothing.
        item.appInfo?.let {
            if (!item.isSandboxApp) {
                initDownloadApp(holder, it)
            } else {
                initSandboxApp(holder, it)
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: AppSectionEntity, payloads: List<Any>) {
        // After the base call only payloads[0] is checked; when it is an AppSectionEntity, its
        // appInfo refreshes size, status and button, while icon, name and label stay as bound.
        super.convert(holder, item, payloads)
        val tvSize = holder.getViewOrNull<TextView>(R.id.tv_size)
        val tvStatus = holder.getViewOrNull<TextView>(R.id.tv_status)
        val appSectionEntity = payloads[0]
        if (appSectionEntity is AppSectionEntity) {
            appSectionEntity.appInfo?.let {
                setRate(tvSize, tvStatus, it)
                val activeProgressBar = holder.getViewOrNull<BmDetailProgressNewButton>(R.id.tv_start_up_game)
                activeProgressBar?.setType("blue")
                activeProgressBar?.updateProgress(it.progress)
                activeProgressBar?.updateStatus(it)
            }
        }
    }

    private fun initDownloadApp(holder: BaseViewHolder, bean: AppInfo) {
        val imv = holder.getViewOrNull<ImageView>(R.id.item_app_icon)
        ImageLoader.displayRoundImage(context, bean.icon, imv)
        holder.setText(R.id.item_app_name, bean.appname)
        // An is64apk of 1 or 3 gives the 64-bit label; any other value gives 32-bit.
        val s = if (bean.is64apk == 1 || bean.is64apk == 3) "64" + context.getString(R.string.bit)
        else "32" + context.getString(R.string.bit)
        var label = s
        // With speedMode the label becomes global_speed, " · " and the bit text, e.g.
        // "<global_speed> · 64<bit>".
        if(bean.speedMode){
            label = context.getString(R.string.global_speed) + " · " + s
        }
        holder.setText(R.id.tv_label, label)
        val tvSize = holder.getViewOrNull<TextView>(R.id.tv_size)
        val tvStatus = holder.getViewOrNull<TextView>(R.id.tv_status)
        setRate(tvSize, tvStatus, bean)
        val activeProgressBar = holder.getViewOrNull<BmDetailProgressNewButton>(R.id.tv_start_up_game)
        activeProgressBar?.setType("blue")
        activeProgressBar?.updateProgress(bean.progress)
        activeProgressBar?.updateStatus(bean)
    }

    private fun initSandboxApp(holder: BaseViewHolder, bean: AppInfo) {
        val imv = holder.getViewOrNull<ImageView>(R.id.item_app_icon)
        // Sandbox entries take icon, name and bit width from the sandBox fields instead of icon
        // and appname.
        ImageLoader.displayRoundColorImage(context, bean.sandBoxAppIcon, imv)
        holder.setText(R.id.item_app_name, bean.sandBoxAppName)
        // Only sandBoxAppIs32apk == true gives 32-bit; false and null both give 64-bit.
        val s = if (bean.sandBoxAppIs32apk == true)
            "32" + context.getString(R.string.bit)
        else "64" + context.getString(R.string.bit)
        holder.setText(R.id.tv_label, s)
        val tvSize = holder.getViewOrNull<TextView>(R.id.tv_size)
        // Sandbox items skip setRate: the size always reads "加载完成" and the status is cleared.
        tvSize?.let { it.text = Html.fromHtml("<font color='#B37012'>加载完成</font>") }
        val tvStatus = holder.getViewOrNull<TextView>(R.id.tv_status)
        tvStatus?.let { it.text = "" }
        val activeProgressBar = holder.getViewOrNull<BmDetailProgressNewButton>(R.id.tv_start_up_game)
        activeProgressBar?.setType("blue")
        // appstatus is set to 2 on the shared AppInfo before updateStatus, so the button gets that
        // status whatever the field held; no progress is passed.
        bean.appstatus = 2
        activeProgressBar?.updateStatus(bean)
    }

    /**
     * Reports the bytes gained since the last call on this AppInfo as a rate and moves
     * lastDownloadSize forward, so a second call in the same refresh would report a delta near 0.
     */
    private fun getSpeed(appInfo: AppInfo): String {
        val pre = appInfo.fakeDownload
        val size = pre - appInfo.lastDownloadSize
        appInfo.lastDownloadSize = pre
        // Deltas above 100 MiB are capped at that amount, and negative deltas show as 0.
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


    /**
     * A null bar is ignored; exactly 100 hides the bar, and any other value shows it with that
     * progress.
     */
    fun setProgressBar(mProgressBar: DownloadBar?, progress: Int) {
        if (mProgressBar == null) {
            return
        }
        if (progress == 100) {
            mProgressBar.setmProgressBarVisibility(false)
        } else {
            mProgressBar.setmProgressBarVisibility(true)
            mProgressBar.setProgressBar(progress)
        }
    }

    /**
     * Writes HTML size text into tvSize and plain status text into tvStatus, skipping either view
     * when it is null. Neither view is cleared first, so tvStatus changes only in branches that
     * set it.
     */
    fun setRate(tvSize: TextView?, tvStatus: TextView?, appInfo: AppInfo) {
        val progress = appInfo.progress
        val appstatus = appInfo.appstatus
        val state = appInfo.state
        val text: String?

        if (progress == 100) {
            // At 100 the text depends on status: finished (file present or not), deleted,
            // appstatus 2 or state 5 with version and total size, failed state 3 or 4, or else
            // empty.
            if (DownloadStatusHelper.isDownloaded(appInfo.state, appInfo.appstatus)) {
                val loadSuccess: String
                if (FileUtils2.exists(appInfo.apksavedpath)) {
                    loadSuccess = "<font color='#B37012'>加载完成</font>"
                } else {
                    // A missing package is written back as appstatus 0 and state 8, the pair
                    // checked in the else branch, and the size line asks to reload.
                    appInfo.appstatus = 0
                    appInfo.state = 8
                    loadSuccess = "<font color='#B37012'>请重新加载</font>"
                }
                tvStatus?.let { it.text = "" }
                text = loadSuccess
            } else {
                if (appInfo.state == 8 && appInfo.appstatus == 0) {
                    text = "<font color='#B37012'>请重新加载</font>"
                } else {
                    if (appstatus == 2 || state == 5) {
                        val gameSize = FileUtils2.byteToM(appInfo.gameSize)
                        var version: String? = appInfo.version
                        if (TextUtils.isEmpty(version) || "null" == version) version = ""
                        // Empty or "0M" sizes and empty or "null" versions become empty text; e.g.
                        // version "null" with size "0M" yields only the two empty colored spans.
                        val s = if (!TextUtils.isEmpty(gameSize) && !TextUtils.equals("0M", gameSize)) gameSize else ""
                        text = "<font color='#8A9197'>$version </font><font color='#8A9197'>$s</font>"
                        tvStatus?.let { it.text = "" }
                    } else {
                        if (state == 3 || state == 4) {
                            text =
                                "<font color='#8A9197'>" + FileUtils2.byteToM(appInfo.fakeDownload) + "/</font><font color='" +
                                        "#8A9197" + "'>" + FileUtils2.byteToM(appInfo.gameSize) + "</font>"
                            // States 3 and 4 show downloaded/total, with "加载失败" as the status.
                            tvStatus?.let { it.text = "加载失败" }
                        } else {
                            text = ""
                        }
                    }
                }
            }
            tvSize?.let {
                // Every branch above assigns text, so when progress is 100 tvSize always receives
                // the parsed HTML.
                text?.let { data ->
                    it.text = Html.fromHtml(data)
                }
            }
        } else {
            // Below 100, appstatus 2 shows the version with the downloaded fakeDownload size and
            // leaves tvStatus untouched.
            if (appstatus == 2) {
                var version: String? = appInfo.version
                if (TextUtils.isEmpty(version) || "null" == version) version = ""
                val gameSize = FileUtils2.byteToM(appInfo.fakeDownload)
                val s = if (!TextUtils.isEmpty(gameSize) && !TextUtils.equals("0M", gameSize)) gameSize else ""
                val content = "<font color='#8A9197'>$version </font><font color='#8A9197'>$s</font>"
                tvSize?.let { it.text = Html.fromHtml(content) }
            } else {
                val content = "<font color='#8A9197'>" + FileUtils2.byteToM(appInfo.fakeDownload) +
                            "/</font><font color='#8A9197" + "'>" + FileUtils2.byteToM(appInfo.gameSize) + "</font>"
                tvSize?.let {
                    it.text = Html.fromHtml(content)
                }
                // The speed is shown only for state 2; any other state reads "已暂停".
                if (state == 2) {
                    val speed = getSpeed(appInfo)
                    tvStatus?.let {
                        it.text = speed
                    }
                } else {
                    tvStatus?.let {
                        it.text = "已暂停"
                    }
                }
            }
        }
    }
}
