package com.modifier.ipc.service

import android.content.Context
import android.content.Intent
import android.util.Log
import chongya.haiwai.sandbox.BlackBoxCore
import com.gf.p.bean.CloudArchiveShareVosBean
import com.gf.p.bean.MyCloudFileEntity
import com.modifier.aidl.IResultListener
import com.torvenix.chongya.sandbox.utils.SpeedTimeReport

/**
 * The app's side of ILocalMagicConnect, registered with Hermes at start-up. It keeps the free
 * speed uses (speed_times) and each game's task id (key packageName + pid) in the app's
 * preferences, tells the app that a game has started ("mod.game.start.status") and reports how
 * long a speed-up ran.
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

    /** The running speed-up's time, reported (SpeedTimeReport) when the game stops it. */
    private var speedTime: SpeedTimeReport? = null

    override fun reportSpeedStart() {
        Log.i("LocalMagicConnect", "reportSpeedStart")
        if (speedTime == null) speedTime = SpeedTimeReport(object : IResultListener.Stub() { // the game answers while it speeds up
            override fun netDataCallBack(type: String?, data: String?) {}
            override fun onPlayerCloudFile(list: MutableList<CloudArchiveShareVosBean>?, total: Int) {}
            override fun onMyCloudFile(list: MutableList<MyCloudFileEntity>?) {}
        }).apply { startTime() }
    }

    override fun reportSpeedStop() {
        Log.i("LocalMagicConnect", "reportSpeedStop")
        speedTime?.stopTime()
        speedTime = null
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
