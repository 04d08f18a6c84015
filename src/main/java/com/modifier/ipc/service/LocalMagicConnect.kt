package com.modifier.ipc.service

import android.content.Context
import android.content.Intent
import android.util.Log
import chongya.haiwai.sandbox.BlackBoxCore

/**
 * The app's side of ILocalMagicConnect, registered with Hermes at start-up. It keeps the free
 * speed uses (speed_times) and each game's task id (key packageName + pid) in the app's
 * preferences, and tells the app that a game has started ("mod.game.start.status").
 */
class LocalMagicConnect : ILocalMagicConnect {

    private fun sp() = BlackBoxCore.getContext().getSharedPreferences("CHONGYACommon", Context.MODE_PRIVATE)

    override fun getInitConfig(): String? = sp().getString("chongya_video_speed", null)

    override fun getRestSpeedNumber(): Int = sp().getInt("speed_times", 0)

    override fun setRestSpeedNumber(number: Int) {
        sp().edit().putInt("speed_times", number).apply()
    }

    override fun jumpToWatchVideo(packageName: String?) {
        Log.i("LocalMagicConnect", "jumpToWatchVideo $packageName")
    }

    override fun noticeMainReport(packageName: String?) {
        Log.i("LocalMagicConnect", "noticeMainReport $packageName")
    }

    override fun reportModSpeedUse() {
        Log.i("LocalMagicConnect", "reportModSpeedUse")
    }

    override fun reportSpeedStart() {
        Log.i("LocalMagicConnect", "reportSpeedStart")
    }

    override fun reportSpeedStop() {
        Log.i("LocalMagicConnect", "reportSpeedStop")
    }

    override fun reportTd(msg: String?) {
        Log.i("LocalMagicConnect", "reportTd $msg")
    }

    override fun setTaskIdPid(taskId: Int, packageName: String?, pid: Int) {
        sp().edit().putString(packageName + pid, taskId.toString()).apply()
        val context = BlackBoxCore.getContext()
        context.sendBroadcast(Intent("mod.game.start.status").putExtra("packageName", packageName).setPackage(context.packageName))
    }
}
