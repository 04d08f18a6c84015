package com.torvenix.chongya.sandbox.utils

import android.content.Context
import android.util.Log
import app.channel.SpUtils

/**
 * The start results of the games: the last one of each game and how many starts it has had.
 */
object TaskUtils {
    private const val STATUS = "mod_start_status_"
    private const val COUNT = "mod_start_count_"

    /**
     * Records a start result ("success" or "fail") of a game run in the sandbox ("64") or in the
     * 32-bit helper ("32").
     */
    @JvmStatic
    fun recordStartStatus(context: Context?, appId: String?, gameName: String?, packageName: String?, status: String, type: String) {
        Log.i("TaskUtils", "start $status: $gameName ($packageName, $appId) in $type")
        SpUtils.putString(STATUS + packageName, "$status,$type")
        SpUtils.putInt(COUNT + packageName, SpUtils.getInt(COUNT + packageName) + 1)
    }

    /** The number of the coming start of the game (0 for its first). */
    @JvmStatic
    fun getCurrentGameIndex(context: Context?, packageName: String?): Int = SpUtils.getInt(COUNT + packageName)

    /** Hands over the play-time record of the last game (logged), then runs the callback. */
    @JvmStatic
    fun modOnlineTime(context: Context?, bean: com.gf.p.bean.GameOnlineBean, callback: () -> Unit) {
        Log.i("TaskUtils", "online ${bean.packageName} (${bean.appId}): ${bean.totalTime} by ${bean.userId}")
        callback()
    }
}
