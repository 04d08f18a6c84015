package com.torvenix.chongya.basecommons.weight

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.download.cache.DownloadCache
import app.modules.common.data.callback.DownloadStatusListener
import com.torvenix.downframework.data.entity.AppInfo

/**
 * The download button of a game: a bar filled to the download's progress with its state written
 * on it (download, waiting, percent, continue, retry, install; start once installed).
 */
class BmDetailProgressNewButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), DownloadStatusListener {

    private val bar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }
    private val text = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        text = "下载"
    }

    var progress: Int
        get() = bar.progress
        set(value) {
            bar.progress = value
        }

    init {
        addView(bar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(text, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        isClickable = true
    }

    /** "blue" shows the bar in blue with white text, anything else in grey with dark text. */
    fun setType(type: String?) {
        val blue = type == "blue"
        bar.progressDrawable?.setTint(if (blue) Color.parseColor("#2F80ED") else Color.parseColor("#B3B3B3"))
        text.setTextColor(if (blue) Color.WHITE else Color.parseColor("#222222"))
    }

    fun updateProgress(progress: Int) {
        this.progress = progress
    }

    /** Engine states: 0 waiting (for a download the engine holds), 2 downloading, 3 failed, 4 paused, 5 done; appstatus 2 installed. */
    override fun updateStatus(appInfo: AppInfo?) {
        if (appInfo == null) return
        text.text = when {
            appInfo.appstatus == 2 -> "启动"
            appInfo.state == 0 && DownloadCache.isContainId(appInfo.appid) -> "等待中"
            appInfo.state == 2 -> "${appInfo.progress}%"
            appInfo.state == 3 -> "重试"
            appInfo.state == 4 -> "继续"
            appInfo.state == 5 -> "安装"
            else -> "下载"
        }
    }
}
