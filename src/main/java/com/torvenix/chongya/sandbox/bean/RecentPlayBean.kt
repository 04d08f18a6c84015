package com.torvenix.chongya.sandbox.bean

import android.content.Context
import app.channel.SandboxInstallInfo
import app.download.http.ParseUtils
import com.torvenix.downframework.data.entity.AppInfo

/** A row of the recent-play list: a sandbox app (isSandboxInstall) or a downloaded game. */
class RecentPlayBean(var isSandboxInstall: Boolean?, var appInfo: AppInfo?) {

    /** When it was added (sandbox apps) or downloaded (ms), for the newest-first order. */
    fun getRecentTime(context: Context): Long {
        val info = appInfo ?: return 0
        return if (isSandboxInstall == true) {
            ParseUtils.getStringToLong(info.sandBoxAppPackageName?.let { SandboxInstallInfo.getInstallTime(context, it) }, 0)
        } else info.timeseconds
    }
}
