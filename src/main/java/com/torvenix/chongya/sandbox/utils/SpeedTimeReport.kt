/*
 * Times a session and reports it. startTime records the start once and launches a TimeThread.
 * stopTime clears the thread's running flag and reports the elapsed whole seconds through
 * SandboxReportVM.reportModUse.
 */
package com.torvenix.chongya.sandbox.utils

import com.torvenix.chongya.sandbox.vm.SandboxReportVM
import com.modifier.aidl.IResultListener

class SpeedTimeReport(
    var resultListener: IResultListener? = null
) {
    private var thread: TimeThread? = null
    private var startTime: Long = 0

    fun startTime() {
        // A value of zero means not yet started, so repeated calls neither reset the clock nor
        // start a second thread.
        if (startTime == 0L) {
            startTime = System.currentTimeMillis()
            thread = TimeThread(startTime, resultListener)
            thread?.start()
        }
    }

    fun stopTime() {
        thread?.isGoRunning = false
        val currentTimeMillis = System.currentTimeMillis()
        // Integer division truncates the seconds, so 90500 ms elapsed is reported as 90.
        SandboxReportVM.reportModUse(
            4,
            1,
            0,
            0,
            ((currentTimeMillis - (thread?.startTime ?: 0L)) / 1000).toInt()
        )
    }

}
