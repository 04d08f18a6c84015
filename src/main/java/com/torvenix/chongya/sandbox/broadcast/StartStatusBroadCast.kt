package com.torvenix.chongya.sandbox.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.torvenix.chongya.sandbox.utils.ModTimerTask

/**
 * "mod.game.start.status": a started game has come up (extra packageName), so ModTimerTask
 * reports its start as a success.
 */
class StartStatusBroadCast : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val packageName = intent?.getStringExtra("packageName") ?: return
        ModTimerTask.StatusMap[packageName] = "success"
    }
}
