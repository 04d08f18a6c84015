package com.torvenix.chongya.download.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.download.cache.DownloadCache
import app.download.helper.DownloadStatusHelper
import com.torvenix.downframework.data.entity.AppInfo

/** A download row's action button: its word follows the record's state (pause while it loads, continue, retry, install, start). */
class BmProgressButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    fun setText(info: AppInfo) {
        text = when {
            DownloadStatusHelper.isStartable(info.state, info.appstatus) -> "启动"
            info.state == 0 && DownloadCache.isContainId(info.appid) -> "等待"
            info.state == 1 || info.state == 2 -> "暂停"
            info.state == 3 -> "重试"
            info.state == 4 -> "继续"
            info.state == 5 -> "安装"
            info.state == 7 -> "更新"
            else -> "下载"
        }
    }
}
