/*
 * Drives a speed-up from the game overlay's menu and checks that its duration reaches the test
 * server as a floatBallReport record. A package is installed and the game-side static state reset,
 * then AppsViewModel installs and launches it. The ProxyActivity is built from the intent the
 * launch recorded, with the main looper idled after each step. The fourth and fifth menu children
 * are clicked 1.2 s apart, and the newest report needs functionNo 4 and a positive
 * singleUsageTime.
 */
package com.torvenix.chongya.helper

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import app.game.lifecycle.GameLifecycleHandler
import chongya.haiwai.sandbox.proxy.ProxyActivity
import com.gf.bean.PluginLoadApk
import com.torvenix.chongya.net.TestServer
import com.torvenix.chongya.net.awaitMain
import com.torvenix.chongya.sandbox.vm.AppsViewModel
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import speed.overlay.FloatContentView
import speed.overlay.SpeedFloatView

/** The game's overlay tells the app (LocalMagicConnect, over Hermes) when a speed-up starts and stops; the app reports its time. */
@RunWith(RobolectricTestRunner::class)
class SpeedReportTest {
    @Test
    fun aSpeedUpsTimeIsReportedWhenItStops() {
        // Reading the lazy property starts the server and sets the base-URL properties before any
        // call goes out.
        TestServer.server
        val game = "com.example.speedy"
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = game
            applicationInfo = ApplicationInfo().apply { packageName = game; nonLocalizedLabel = "Speedy" }
        })
        // one game per test: the game side's per-process state starts afresh
        GameLifecycleHandler.floatMenuView = null
        PluginLoadApk.getSingleton().loadCreate = false
        SpeedFloatView.mHasUseSpeedNumber = false
        SpeedFloatView.mRestSpeedNumberSwitch = false
        val apps = AppsViewModel()
        apps.install(game)
        shadowOf(Looper.getMainLooper()).idle()
        apps.launchApk(game)
        shadowOf(Looper.getMainLooper()).idle()
        // This consumes the intent the launch recorded; setup takes the activity through create,
        // start and resume.
        Robolectric.buildActivity(ProxyActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // Counting first lets the wait below ignore reports stored by earlier tests.
        val before = TestServer.records("floatBallReport").size
        val menu = FloatContentView.getInstanceObj().speedFloatView.mMenuContainer
        menu.getChildAt(3).performClick() // 加速: starts the speed-up
        Thread.sleep(1200) // the game runs faster for a while
        menu.getChildAt(4).performClick() // 暂停: stops it
        awaitMain { TestServer.records("floatBallReport").size > before }
        val report = TestServer.records("floatBallReport").last()
        assertTrue(report, report.contains("\"functionNo\":\"4\"") && Regex("\"singleUsageTime\":\"([1-9]\\d*)\"").containsMatchIn(report))
    }
}
