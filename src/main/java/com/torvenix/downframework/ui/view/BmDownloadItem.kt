/*
 * Builds one download-list row in code: a vertical layout whose first child is a hidden section
 * head and whose second is the inflated row, with the bar, action button and height view looked up
 * once in init. Callers fill it from an AppInfo through setRate, setProgressBar or updateProgress,
 * and wire each click area with its own setter. The head appears only after setHead. The row keeps
 * no record of its own, so each setter works only on the values passed to it.
 */
package com.torvenix.downframework.ui.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.channel.ImageLoader
import app.download.helper.DownloadHelper
import app.download.helper.FileUtils2
import com.torvenix.chongya.download.view.BmProgressButton
import com.torvenix.chongya.download.view.DownloadBar
import com.torvenix.downframework.data.entity.AppInfo
import com.torvenix.downloadframework.R

/** A download row of the ListView list: an optional section head over the download manager's row (icon, title, bar, action, re-download / delete). */
class BmDownloadItem(context: Context?) : LinearLayout(context) {
    /**
     * Section head: GONE from init until setHead shows it, and no method here hides it again.
     */
    private val head: View
    private val bar: DownloadBar
    private val action: BmProgressButton
    /**
     * Nullable because it comes from findViewById, which gives null when the inflated row has no
     * view_height.
     */
    val viewHeight: View?

    init {
        orientation = VERTICAL
        val inflater = LayoutInflater.from(context)
        // Inflated without attaching and added first, so with VERTICAL orientation it sits above
        // the row.
        head = inflater.inflate(R.layout.bm_item_download_manager_head, this, false)
        head.visibility = GONE
        addView(head)
        addView(inflater.inflate(R.layout.bm_item_download_manager, this, false))
        // These lookups come after both addView calls because findViewById searches only children
        // already attached; run earlier, they would find nothing.
        bar = findViewById(R.id.item_download_list_progressbar)
        action = findViewById(R.id.item_download_list_action)
        viewHeight = findViewById(R.id.view_height)
    }

    fun setIcon(url: String?) = ImageLoader.displayRoundImage(context, url, findViewById<ImageView>(R.id.item_download_list_icon))

    fun setTitle(title: String?) {
        findViewById<TextView>(R.id.item_download_list_title).text = title
    }

    /**
     * Shows the head with the given text and makes its button run clean; a second call replaces
     * both the text and the listener.
     */
    fun setHead(text: String?, clean: () -> Unit) {
        head.visibility = VISIBLE
        head.findViewById<TextView>(R.id.down_app_item_header_text).text = text
        head.findViewById<View>(R.id.down_app_item_header_button).setOnClickListener { clean() }
    }

    /** Size done / total, and the state in words: paused or failed. */
    fun setRate(info: AppInfo) {
        bar.setSize(FileUtils2.byteToM(info.fakeDownload) + "/" + FileUtils2.byteToM(info.gameSize))
        // Any state other than 4 or 3 clears the status text, so a record that leaves the paused
        // state no longer shows it.
        bar.setStatus(if (info.state == 4) "已暂停" else if (info.state == 3) "下载失败" else "")
        action.setText(info)
    }

    fun setProgressBar(progress: Int) {
        // The bar hides only at exactly 100; for example, progress 99 keeps it visible and still
        // sets 99.
        bar.setmProgressBarVisibility(progress != 100)
        bar.setProgressBar(progress)
    }

    /** The action button starts, pauses or resumes the record. */
    fun setButtonListener(info: AppInfo?) = action.setOnClickListener {
        // With a null record the click does nothing.
        if (info != null) DownloadHelper.startDownload(context, info, true)
    }

    fun setButtonDeleteListener(l: () -> Unit) = findViewById<View>(R.id.item_download_delete).setOnClickListener { l() }

    fun setRedownloadListener(l: () -> Unit) = findViewById<View>(R.id.item_download_redownload).setOnClickListener { l() }

    fun setIconListener(l: () -> Unit) = findViewById<View>(R.id.item_download_list_icon).setOnClickListener { l() }

    /** An installed record's row: a long press takes it off the list. */
    fun setUninstallListener(l: () -> Unit) = setOnLongClickListener { l(); true }

    fun updateProgress(info: AppInfo) {
        // Updates the bar first, then the size, status and button text from the same record.
        setProgressBar(info.progress)
        setRate(info)
    }

    fun showException(info: AppInfo) {
        // Shows the failed text whatever info.state holds, whereas setRate reads the state.
        bar.setStatus("下载失败")
        action.setText(info)
    }
}
