/*
 * Launches a sandboxed or remote game either by bringing its existing task to the front or by
 * restarting it through the ad activity. gameStart saves the launch parameters, then
 * launchAppNoAdHost looks up a stored task id keyed by package name plus a running process id.
 * frontOrRestart moves a found task forward and posts message 1001 with an 800 ms delay, or
 * restarts at once when no task is found. Any GameRestartEvent that arrives before the delay ends
 * removes the pending message, but only after init has registered the singleton on EventBus.
 */
package com.torvenix.chongya.sandbox.utils

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.util.Log
import androidx.lifecycle.LifecycleCoroutineScope
import app.channel.EventReporter
import app.channel.SpUtils
import com.torvenix.chongya.basecommons.bean.GameRestartEvent
import com.torvenix.chongya.sandbox.bean.GameRestartInfo
import com.torvenix.chongya.sandbox.ui.activity.BaseAdvActivity
import com.torvenix.chongya.sandbox.ui.activity.SandboxExternalAdvActivity
import com.torvenix.chongya.sandbox.ui.fragment.SandboxHomeFragment
import com.solrotro.virtualbox_core.bean.PackageAppData
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import kotlin.LazyThreadSafetyMode

class FloatCommonStart private constructor() {

    companion object {
        @JvmStatic
        val instance: FloatCommonStart by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { FloatCommonStart() }

        /**
         * These three keys hold the latest launch parameters, which gameStart writes to SpUtils.
         */
        const val SH_PACKAGE = "sh_package"
        const val SH_APPID = "sh_appId"
        const val SH_APPNAME = "sh_appName"
    }

    fun launchAppNoAdHost(
        mContext: Context,
        packageName: String,
        isRemoteApk: Boolean,
    ) {
        val activityManager = mContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // The value -1 means no task was found, and frontOrRestart then restarts the game.
        var findTaskId = -1
        if (!isRemoteApk) {
            // Each key is the package name plus a pid, so "com.x" with pid 123 gives "com.x123".
            // The first non-empty value found is parsed as the task id, and toInt throws if that
            // value is not numeric.
            findRunningProcessId@ for (processInfo in activityManager.runningAppProcesses) {
                val water = processInfo.pid
                val bakR =
                    SpUtils.getString(packageName + water) ?: continue
                if (bakR.isNotEmpty()) {
                    val taskId = bakR.toInt()
                    findTaskId = taskId
                    break@findRunningProcessId
                }
            }
        } else {
            // Here the pids come from the helper as one dash-joined string, so "12-34" is checked
            // as the two keys pkg12 and pkg34.
            ModAloneUtils.instance.connectStartApp(mContext) {
                val pIds = ModAloneUtils.instance.getRunningAppProcessesPid()
                Log.i("janus_test_kill", "32 pIds: $pIds")
                val runningProcessId = pIds?.split("-")
                if (runningProcessId != null) {
                    findRunningProcessId@ for (pId in runningProcessId) {
                        val bakR =
                            SpUtils.getString(packageName + pId) ?: continue
                        if (bakR.isNotEmpty()) {
                            val taskId = bakR.toInt()
                            findTaskId = taskId
                            break@findRunningProcessId
                        }
                    }
                }
                // This call sits inside the callback so that findTaskId already holds the result
                // of the search when it runs.
                frontOrRestart(findTaskId, isRemoteApk, packageName, mContext, activityManager)
            }
            // the helper answers once connected: the task is looked for then
            return
        }
        frontOrRestart(findTaskId, isRemoteApk, packageName, mContext, activityManager)
    }

    private fun frontOrRestart(findTaskId: Int, isRemoteApk: Boolean, packageName: String, mContext: Context, activityManager: ActivityManager) {
        // When a task is found it is brought to the front, and a restart is still scheduled for
        // 800 ms later unless onEvent cancels it first.
        if (findTaskId != -1) {
            if (isRemoteApk) {
                activityManager.moveTaskToFront(findTaskId, ActivityManager.MOVE_TASK_WITH_HOME)
            } else {
                activityManager.moveTaskToFront(findTaskId, ActivityManager.MOVE_TASK_WITH_HOME)
            }

            val info = GameRestartInfo()
            info.isRemoteApk = isRemoteApk
            info.packageName = packageName

            val message = Message()
            message.what = 1001
            message.obj = info
            Log.i("janus_test_kill", "onPause: 发送 GameRestart handler")
            handler.sendMessageDelayed(message, 800)
        } else {
            // 没有找到，重新启动
            restartGame(isRemoteApk, packageName, mContext)
        }
    }

    private fun restartGame(
        isRemoteApk: Boolean,
        packageName: String,
        mContext: Context,
    ) {
        // Both branches broadcast a kill action with the package in "gameKillPkg" and then open
        // SandboxExternalAdvActivity. The remote branch uses its own action and takes the display
        // name from mModDataRemote, falling back to "" when no entry matches.
        if (isRemoteApk) {
            val intent = Intent("mod.game.kill.self32")
            intent.putExtra("gameKillPkg", packageName)
            mContext.sendBroadcast(intent)
            Log.i("janus_test_kill", "发送杀死 sandbox 广播 32： $packageName")
            val packageAppData: PackageAppData? = SandboxHomeFragment.mModDataRemote.find { it.packageName == packageName }
            BaseAdvActivity.launch(
                mContext, packageName, 0,
                SandboxExternalAdvActivity::class.java,
                3, null,
                packageAppData?.name ?: "", "0", 0
            )
        } else {
            val intent = Intent("mod.game.kill.self")
            intent.putExtra("gameKillPkg", packageName)
            mContext.sendBroadcast(intent)
            Log.i("janus_test_kill", "发送杀死 sandbox 广播： $packageName")
            BaseAdvActivity.launch(
                mContext, packageName, 0,
                SandboxExternalAdvActivity::class.java,
                3, null,
                "", "0", 0
            )
        }

        //埋点
        EventReporter.onEvent(
            mContext, "冲鸭64_MOD管理器_MOD启动",
            "启动广告页"
        )
    }


    /**
     * Only messages with what 1001 are acted on, and only while content is non-null. The handler
     * returns false in every case.
     */
    val handler = Handler{
        if(it.what==1001){
            val data = it.obj as GameRestartInfo?
            data?.let {
                content?.let {txt->
                    Log.i("janus_test_kill", "收到 1001 开始重启 ")
                    restartGame(data.isRemoteApk, data.packageName, txt)
                }
            }
        }

        return@Handler false
    }

    /**
     * This must be called before onEvent can receive GameRestartEvent and cancel a pending
     * restart.
     */
    fun init() {
        EventBus.getDefault().register(this)
    }

    @Subscribe
    fun onEvent(event: GameRestartEvent) {
        // The app went to the background, so the game came to front: the pending restart is
        // dropped.
        Log.i("janus_test_kill", "remove 1001 GameRestartEvent ")
        // This removes every queued 1001 message, so a restart that was already posted is dropped.
        handler.removeMessages(1001)
    }


    var lifecycleScope: LifecycleCoroutineScope? = null

    fun gameStart(mContext: Context, appId: String, packageName: String, appName: String?) {
        //更新启动参数
        SpUtils.putString(SH_APPID, "0")
        SpUtils.putString(SH_PACKAGE, packageName)
        SpUtils.putString(SH_APPNAME, appName)

        extractedHost(mContext, packageName, appName, appId, ModAloneUtils.instance.modInstallApkType(packageName))
    }


    /**
     * The handler uses this as the Context for the delayed restart, and while it is null the
     * delayed restart is skipped.
     */
    var content: Context? = null

    /**
     * The launch runs first, and then the direct-start event is reported with appName.
     */
    private fun extractedHost(
        mContext: Context,
        packageName: String,
        appName: String?,
        appId: String,
        isRemoteApk: Boolean,
    ) {
        launchAppNoAdHost(mContext, packageName, isRemoteApk)
        EventReporter.onEvent(mContext, "MOD管理器直接启动", appName)
    }


}
