/*
 * Drives AppsViewModel and the game side without the main screen: add a device package into the
 * sandbox, list it, launch it, report its start, use a speed-up and remove it. setUp registers one
 * device package and resets the game side's static state, since JUnit makes a new instance per
 * test but statics persist. add and launch run the view model's main-looper work with idle() and
 * read the results it posted. launch builds ProxyActivity from the intent the app asked to start,
 * since Robolectric records started activities but does not create them.
 */
package com.torvenix.chongya.sandbox

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.IntentFilter
import android.os.Looper
import app.channel.SpUtils
import com.torvenix.chongya.net.TestServer
import com.torvenix.chongya.net.awaitMain
import com.torvenix.chongya.sandbox.broadcast.StartStatusBroadCast
import com.torvenix.chongya.sandbox.utils.ModTimerTask
import com.torvenix.chongya.sandbox.utils.TaskUtils
import android.os.Process
import app.game.lifecycle.GameLifecycleHandler
import chongya.haiwai.sandbox.proxy.ProxyActivity
import com.gf.bean.PluginLoadApk
import com.solrotro.virtualbox_core.VirtualCore
import com.solrotro.virtualbox_core.bean.PackageAppData
import com.torvenix.chongya.sandbox.vm.AppsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import speed.overlay.FloatContentView
import speed.overlay.SpeedFloatView
import xhook.game.speed.accel.core.HookLauncher

@RunWith(RobolectricTestRunner::class)
class SandboxTest {
    private val game = "com.example.game"
    private lateinit var app: Application
    /**
     * A getter, so each use asks VirtualCore.getInstance() again.
     */
    private val core get() = VirtualCore.getInstance()

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = game
            applicationInfo = ApplicationInfo().apply { packageName = game; nonLocalizedLabel = "Game" }
        })
        // one game per test: the game side's per-process state starts afresh
        GameLifecycleHandler.floatMenuView = null
        PluginLoadApk.getSingleton().loadCreate = false
        PluginLoadApk.getSingleton().mExitTime = 0
        SpeedFloatView.mHasUseSpeedNumber = false
        SpeedFloatView.mRestSpeedNumberSwitch = false
    }

    // what FloatCommonStart.gameStart writes before a start
    private val FloatCommonStartKeys = mapOf("sh_package" to game, "sh_appId" to "0", "sh_appName" to "Game")

    /**
     * Runs every task queued on the main looper; the view model posts its results there.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private val apps = AppsViewModel()

    /**
     * Clears addAppLiveData first, so a value from an earlier add is not taken for this one; null
     * means install posted nothing or posted null.
     */
    private fun add(pkg: String = game): PackageAppData? {
        apps.addAppLiveData.value = null
        apps.install(pkg)
        idle()
        return apps.addAppLiveData.value
    }

    /**
     * launchApk must post true, and the intent it had started is taken from the shadow application
     * and built into a ProxyActivity by hand.
     */
    private fun launch(): ProxyActivity {
        apps.launchApk(game)
        idle()
        assertEquals(true, apps.launchLiveData.value)
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(ProxyActivity::class.java, intent).setup().get()
        idle()
        return activity
    }

    @Test
    fun addDeviceAppAndListIt() {
        apps.install(game, userID = 1) // into a second user space, not space 0
        idle()
        assertEquals("Game", apps.addAppLiveData.value!!.name)
        // The add into user space 1 leaves isInstallVirtualApp false; only the add() on the next
        // line makes it true.
        assertFalse(core.isInstallVirtualApp(game))
        assertEquals("Game", add()!!.name)
        apps.getInstalledApps()
        idle()
        assertEquals(listOf(game), apps.appsLiveData.value!!.map { it.packageName })
        assertTrue(core.isInstallVirtualApp(game))
    }

    @Test
    fun addingAnAppNotOnTheDeviceFails() {
        // A package the package manager does not know gives no PackageAppData.
        assertEquals(null, add("com.example.absent"))
    }

    @Test
    fun launchRunsTheGameHooksAndShowsTheOverlay() {
        add()
        val activity = launch()
        assertEquals(game, activity.packageName)
        val overlay = FloatContentView.getInstanceObj()
        assertNotNull(overlay)
        // The overlay is added to the game activity's decor view, not to a window of its own.
        assertSame(activity.window.decorView, overlay.parent)
        // the game told the app its task (key package + pid), as FloatCommonStart reads it back
        val sp = app.getSharedPreferences("CHONGYACommon", Context.MODE_PRIVATE)
        // The key is the package name with the pid appended, and the value is the task id as a
        // string.
        assertEquals(activity.taskId.toString(), sp.getString(game + Process.myPid(), null))
    }

    @Test
    fun settingTheSpeedUsesAFreeUse() {
        // Seeds the speed switch with a per-use count of one and three uses left; one speed-up
        // below takes speed_times from 3 to 2, which the panel also shows.
        app.getSharedPreferences("CHONGYACommon", Context.MODE_PRIVATE).edit()
            .putString("chongya_video_speed", """{"videoSwitch":"on","onceVideoSpeedNum":"1"}""")
            .putInt("speed_times", 3).commit()
        add()
        launch()
        val panel = FloatContentView.getInstanceObj().speedFloatView
        panel.mMenuContainer.getChildAt(3).performClick() // 加速: 1.0 -> 2.0
        idle()
        assertEquals(2f, HookLauncher.speed)
        assertTrue(HookLauncher.running)
        assertEquals("2", panel.mTvRestNumber.text.toString())
        assertEquals(2, app.getSharedPreferences("CHONGYACommon", Context.MODE_PRIVATE).getInt("speed_times", -1))
    }

    @Test
    fun aStartedGameIsReportedAsAStartSuccess() {
        TestServer.server
        // Reports from earlier tests stay recorded, so the test waits for the count to grow past
        // this one.
        val before = TestServer.records("reportUsageLog").size
        app.registerReceiver(StartStatusBroadCast(), IntentFilter("mod.game.start.status")) // as the home screen does
        ModTimerTask.StatusMap[game] = "fail" // as GameLoadingProgressActivity.initStart does
        FloatCommonStartKeys.forEach { (k, v) -> SpUtils.putString(k, v) }
        add()
        val activity = launch()
        // Runs the task at once on the test thread, with the arguments shown, instead of on a
        // timer.
        ModTimerTask(activity, game, "Game", "", false, true, 0).run()
        awaitMain { TestServer.records("reportUsageLog").size > before }
        val report = TestServer.records("reportUsageLog").last()
        assertTrue(report, report.contains("\"startStatus\":\"1\"") && report.contains(game))
        // After the start is reported, TaskUtils gives index 1 for the game.
        assertEquals(1, TaskUtils.getCurrentGameIndex(app, game))
    }

    @Test
    fun exitFromTheOverlayStopsTheGame() {
        add()
        val activity = launch()
        // The close button on the speed panel finishes the game activity and every ProxyActivity
        // running the game in space 0.
        FloatContentView.getInstanceObj().speedFloatView.mTvClose.performClick()
        assertTrue(activity.isFinishing)
        assertTrue(ProxyActivity.running(game, 0).all { it.isFinishing })
    }

    @Test
    fun removeIt() {
        add()
        // unInstall posts the removed app to delAppLiveData; after it, isInstallVirtualApp is
        // false and the listing is empty.
        apps.unInstall(game)
        idle()
        assertEquals(game, apps.delAppLiveData.value!!.packageName)
        assertFalse(core.isInstallVirtualApp(game))
        apps.getInstalledApps()
        idle()
        assertTrue(apps.appsLiveData.value!!.isEmpty())
    }
}
