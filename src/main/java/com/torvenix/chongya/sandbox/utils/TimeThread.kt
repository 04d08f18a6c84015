/*
 * Keeps checking every 30 seconds whether a remote result listener still answers, by calling
 * netDataCallBack on it. When the listener is null or the call throws, it reports the seconds
 * elapsed since startTime through SandboxReportVM once and ends. Setting isGoRunning to false from
 * another thread stops the loop without a report.
 */
package com.torvenix.chongya.sandbox.utils

import app.channel.AppLogger
import com.torvenix.chongya.sandbox.vm.SandboxReportVM
import com.modifier.aidl.IResultListener

class TimeThread(val startTime: Long, var resultListener: IResultListener?) : Thread() {

    val SLEEP_TIME = 30 * 1000L

    @Volatile
    var isGoRunning = true

    override fun run() {
        super.run()
        while (isGoRunning) {
            var listenerAlive: Boolean
            try {
                listenerAlive = if (resultListener != null) {
                    resultListener?.netDataCallBack("test", "")
                    true
                } else {
                    false
                }

                AppLogger.d("Kai_Test", "TimeThread resultListener?.netDataCallBack  $listenerAlive")
            } catch (e: Exception) {
                e.printStackTrace()
                AppLogger.d("Kai_Test", "TimeThread resultListener?.netDataCallBack  Exception")
                listenerAlive = false
            }
            // Whole seconds since startTime, so startTime must use System.currentTimeMillis units;
            // a start 95,500 ms earlier gives 95.
            val durationTime: Long = (System.currentTimeMillis() - startTime) / 1000

            // The listener is gone: report the usage time once and stop
            if (!listenerAlive && isGoRunning) {
                SandboxReportVM.reportModUse(4, 1, 0, 0, durationTime.toInt())
                isGoRunning = false
                return
            }
            // An interrupt during this sleep is not caught, so it ends run without a report.
            sleep(SLEEP_TIME)
            AppLogger.d("Kai_Test", "TimeThread running")
        }
    }

}
