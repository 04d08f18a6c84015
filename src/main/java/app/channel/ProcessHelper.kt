/*
 * Finds the current process name and caches it in currentProcessName. It first tries
 * Application.getProcessName on API 28 and above, then scans ActivityManager's running processes
 * for this pid. isMainProcess compares that name with the package name.
 */
package app.channel

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.text.TextUtils

object ProcessHelper {
    /**
     * 存储当前进程名称
     */
    @JvmField
    var currentProcessName: String? = null

    /**
     * 获取当前进程名称，直接调用此方法即可
     *
     * @param context 可以为null
     */
    fun getCurrentProcessName(context: Context?): String? {
        // Only a non-empty cached name short-circuits. A null or empty result is stored but not
        // trusted, so the lookups repeat on the next call.
        if (!TextUtils.isEmpty(currentProcessName)) {
            return currentProcessName
        }
        // 优先调用系统方法获取进程名称
        currentProcessName = getCurrentProcessNameByApplication()
        if (!TextUtils.isEmpty(currentProcessName)) {
            return currentProcessName
        }
        // 当系统方法获取进程名称失败时，通过AM去获取
        currentProcessName = getCurrentProcessNameByAm(context)
        return currentProcessName
    }

    /**
     * API 28 及以上通过系统方法获取当前进程名称
     */
    fun getCurrentProcessNameByApplication(): String? {
        if (Build.VERSION.SDK_INT >= 28) return Application.getProcessName()
        return null
    }

    /**
     * 第二种方式是当未调用系统方案获取进程名称时，可以通过AM去获取当前进程的进程名称
     */
    private fun getCurrentProcessNameByAm(context: Context?): String? {
        // Without a context the fallback has no ActivityManager and yields null.
        if (context == null) return null
        val am: ActivityManager = context
            .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val processInfoList: List<ActivityManager.RunningAppProcessInfo>? = am.runningAppProcesses
        if (processInfoList != null) {
            for (runningProcess in processInfoList) {
                if (runningProcess.pid == Process.myPid()) {
                    return runningProcess.processName
                }
            }
        }
        return null
    }

    /**
     * 判断是否为主进程
     */
    fun isMainProcess(context: Context): Boolean {
        val packageName = context.packageName
        return if (!TextUtils.isEmpty(packageName)) {
            // The main process carries the package name itself. A process with a suffix such as
            // ":push" compares unequal.
            packageName == getCurrentProcessName(context)
        } else false
    }
}
