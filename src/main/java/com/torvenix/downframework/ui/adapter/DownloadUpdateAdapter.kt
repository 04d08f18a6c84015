/*
 * Binds each AppInfo row of an update list, with a title, an icon, an action button and a note
 * whose look depends on the item's state, appstatus and modListId. The library's BaseQuickAdapter
 * calls convert once per bound row. Convert chooses one of four layouts and builds the note,
 * either as HTML or through getVersionSpannable, which colours an "old->new" version string plus a
 * size. Tapping the icon opens a page found from the package name, passing an appId.
 * LoadMoreModule adds the library's load-more support to the list.
 */
package com.torvenix.downframework.ui.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.download.http.AppJumpUrls
import app.channel.ImageLoader
import app.channel.JumpHelper
import app.download.helper.FileUtils2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvenix.downframework.data.entity.AppInfo
import com.torvenix.downloadframework.R

class DownloadUpdateAdapter : BaseQuickAdapter<AppInfo, BaseViewHolder>, LoadMoreModule {

    /**
     * The list may be null, and rows are inflated from item_download_update.
     */
    constructor(lists: MutableList<AppInfo>?) : super(R.layout.item_download_update, lists)

    @SuppressLint("ResourceAsColor")
    private fun getVersionSpannable(version: String?, strSize: String?): SpannableString {
        // An empty or null version gives an empty string, with no spans.
        if (TextUtils.isEmpty(version)) return SpannableString("")
        val versions = version?.split("->")?.toTypedArray()
        var spannableString: SpannableString? = null
        // With no "->" in version, spannableString stays null and an empty string is returned.
        if (versions != null && versions.size >= 2) {
            // A size of "0M" is treated like no size, so only the two versions are shown.
            if (!TextUtils.isEmpty(strSize) && !TextUtils.equals("0M", strSize)) {
                spannableString =
                    SpannableString(versions[0] + " -> " + versions[1] + " " + strSize)
                spannableString.setSpan(
                    ForegroundColorSpan(Color.parseColor("#9E9E9E")), versions[0].length + 4 + versions[1]
                        .length,
                    versions[0].length + 5 + versions[1].length + strSize!!.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else {
                spannableString = SpannableString(versions[0] + " -> " + versions[1])
            }
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#323232")), 0,
                versions[0].length + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.main_color)),
                versions[0].length + 4,
                versions[0].length + 4 + versions[1].length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return spannableString ?: SpannableString("")
    }

    @SuppressLint("ResourceAsColor")
    override fun convert(holder: BaseViewHolder, item: AppInfo) {
        holder.setText(R.id.item_download_list_title, item.appname)
        val strSize: String?
        val versionStr: String?
        var sp: Spanned? = null
        // State 5 shows a launch or install button, states 2 and 4 show in-progress text, and any
        // other state shows the update button.
        when (item.state) {
            5 -> {
                if (item.appstatus == 2) { //启动
                    // A literal "null" version string is treated the same as a missing one.
                    versionStr = if (!TextUtils.isEmpty(item.version)
                        && !"null".equals(item.version)
                    ) item.version else ""
                    strSize = FileUtils2.byteToM(item.gameSize)
                    // An empty or "0M" size is shown as nothing after the version.
                    val defaultSize = if (TextUtils.isEmpty(strSize)
                        || TextUtils.equals("0M", strSize)
                    ) "" else strSize
                    // Here the version is not split, so the whole string stays dark with no arrow
                    // colouring.
                    val version =
                        "<font color='#323232'>$versionStr </font><font color='#9E9E9E'>$defaultSize</font>"
                    holder
                        .setText(R.id.item_download_list_action, "启动")
                        .setBackgroundResource(
                            R.id.item_download_list_action,
                            R.drawable.bm_selector_button_newgreen,
                        )
                        .setText(R.id.item_download_list_note, Html.fromHtml(version))
                        .setTextColor(
                            R.id.item_download_list_action,
                            ContextCompat.getColor(context, R.color.color_ffffff),
                        )
                        .setGone(R.id.item_download_opration, true)
                } else { //安装
                    strSize = FileUtils2.byteToM(item.gameSize)
                    versionStr = if (!TextUtils.isEmpty(item.version) && !"null".equals(item.version))
                        item.version else ""
                    if (versionStr != null) sp = getVersionSpannable(versionStr, strSize)
                    holder
                        .setText(R.id.item_download_list_action, "安装")
                        .setBackgroundResource(
                            R.id.item_download_list_action,
                            R.drawable.bm_selector_button_newblue,
                        )
                        .setText(R.id.item_download_list_note, sp)
                        .setTextColor(
                            R.id.item_download_list_action,
                            ContextCompat.getColor(context, R.color.color_ffffff),
                        )
                        .setGone(R.id.item_download_opration, true)
                }
            }
            2, 4 -> {
                // No version or size is shown in this state, only fixed text. The button uses
                // main_color text on the downloading shape.
                holder
                    .setText(R.id.item_download_list_action, "更新中")
                    .setText(R.id.item_download_list_note, "更新中,可到下载任务中查看")
                    .setBackgroundResource(
                        R.id.item_download_list_action,
                        R.drawable.bm_shape_downloading,
                    )
                    .setTextColor(
                        R.id.item_download_list_action,
                        context.resources.getColor(R.color.main_color)
                    )
                    .setGone(R.id.item_download_opration, true)
            }
            else -> {
                versionStr = if (!TextUtils.isEmpty(item.version) && !"null".equals(item.version))
                    item.version else ""
                strSize = FileUtils2.byteToM(item.gameSize)
                if (versionStr != null) sp = getVersionSpannable(versionStr, strSize)
                holder.setText(R.id.item_download_list_note, sp)
                holder
                    .setText(R.id.item_download_list_action, "更新")
                    .setText(
                        R.id.item_download_list_note,
                        if (item.modListId == 3L)
                            Html.fromHtml("<font color='#E63946'>签名错误！请更新游戏进行修复</font>") else sp
                    )
                    .setBackgroundResource(
                        R.id.item_download_list_action,
                        R.drawable.bm_selector_button_newblue,
                    )
                    .setTextColor(
                        R.id.item_download_list_action, context.resources.getColor(R.color.color_ffffff)
                    )
                    .setGone(R.id.item_download_opration, item.isIgnoreUpdate.not())
            }
        }
        // The icon is loaded whatever the state, so it needs a view with this id in the row
        // layout.
        ImageLoader.displayRoundImage(
            context, item.icon,
            holder.getViewOrNull<ImageView>(R.id.item_download_list_icon)
        )
        holder.getViewOrNull<View>(R.id.item_download_list_icon)?.setOnClickListener {
            // With a null package name, jumpUrl is null and the tap does nothing.
            val jumpUrl = item.apppackagename?.let { it1 -> AppJumpUrls.getJumpUrl(it1, "") }
            val bundle = Bundle()
            // modDetailsId takes priority over appid when it is nonzero.
            if (item.modDetailsId != 0L) {
                bundle.putString("appId", "${item.modDetailsId}")
            } else {
                bundle.putString("appId", "${item.appid}")
            }
            if (jumpUrl != null) {
                JumpHelper.jumpToPage(context, jumpUrl, bundle)
            }
        }
    }
}
