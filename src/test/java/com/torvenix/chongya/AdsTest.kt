package com.torvenix.chongya

import ad.xzf.splash.AdManager
import ad.xzf.splash.GroMoreAd
import ad.xzf.splash.XzfAdImpl
import android.widget.TextView
import app.channel.SpUtils
import com.torvenix.chongya.net.TestServer
import com.torvenix.chongya.net.awaitMain
import com.torvenix.chongya.sandbox.utils.ModStartUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The ads on the app's own paths; the ad SDK stand-ins never fill, so each path goes on without an ad. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AdsTest {

    @Test
    fun launchSplashWithNoFillReportsItAndGoesOn() {
        val before = TestServer.records("advReport").size
        startToMain()
        assertTrue(AdManager.INSTANCE.splashAd is GroMoreAd) // switch chongya_ad_show_config: splash "5"
        awaitMain { TestServer.records("advReport").size > before }
        val report = TestServer.records("advReport").last()
        assertTrue(report, report.contains("\"advDisplayStatus\":\"3\"") && report.contains("\"advertiser\":\"GroMore广告\""))
    }

    @Test
    fun rewardVideoFromSettingsGrantsSpeedUsesOnlyWhenRewarded() {
        val host = startToMain()
        SpUtils.putInt("speed_times", 2)
        assertTrue(host.tap("\u2261"))
        host.awaitScreen("ManagerActivity")
        assertTrue(host.tap("tv_adv_reward_watch"))
        host.waitMs(100)
        assertEquals(2, SpUtils.getInt("speed_times")) // no fill: nothing granted
        // the ad SDK's close after a rewarded view, made by this test
        (AdManager.INSTANCE.rewardAd as GroMoreAd).onReward!!(true)
        assertEquals(5, SpUtils.getInt("speed_times")) // onceVideoSpeedNum 3
        assertEquals("5", (host.find("tv_rest_speed_number") as TextView).text.toString())
        assertEquals(1, SpUtils.getInt("complete_times_count"))
    }

    @Test
    fun modStartAsksForItsAdThenStartsTheGameWithout() {
        val host = startToMain()
        ModStartUtils.startApp(host.current(), "com.example.game") // as GameLoadingProgressActivity starts a game
        host.awaitScreen("SandboxExternalAdvActivity")
        assertSame(host.current(), (AdManager.INSTANCE.modSplash as XzfAdImpl).adSdkDialog!!.context) // splashMod "4"
        host.waitMs(3000) // KEY_SKIPTIME: the start goes on (the game is not in the sandbox, so the page closes)
        host.awaitScreen("MainActivity")
    }
}
