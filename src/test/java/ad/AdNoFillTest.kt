/*
 * Runs each of the app's ad entry points under Robolectric against a local stub server and checks
 * that a no-fill ends in the failure callback, with no show and no reward. setUp starts the server
 * once, points the SDK at it through the AD_SDK_DOMAIN property, builds an activity and
 * initialises AdManager before every test. waitUntil drives the main looper while the asynchronous
 * loads finish. The statistics checks read the server's reports.jsonl, so they pass only once the
 * upload has reached it.
 */
package ad

import ad.sdk.dialog.AdSdk
import ad.sdk.dialog.AdSdkBanner
import ad.sdk.dialog.FullScreenAd
import ad.sdk.dialog.RewardAdManager
import ad.sdk.dialog.listener.AdCallback
import ad.sdk.dialog.listener.AdListener
import ad.sdk.dialog.listener.RewardListener
import ad.xzf.splash.AdManager
import ads.sdk.util.ConfigStore
import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import com.torvenix.chongya.basecommons.base.BaseApplication
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.io.File
import java.nio.file.Files

/**
 * Each ad kind, asked for as the app asks, answers "no fill" through its callbacks; the SDK copy
 * takes its config from the server stand-in (AD_SDK_DOMAIN) and uploads its statistics there.
 */
// A plain Application: the app's own one fails at tear-down until the router is initialised (see report).
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdNoFillTest {
    /**
     * Held in the companion, so the first setUp creates the server and its data directory and
     * later tests reuse them.
     */
    companion object {
        private var server: StubServer? = null

        // Every platform has an app id and slot ids, so each load reaches the SDK stand-ins.
        private const val CONFIG = """{"aesKey":"AdSdkConfigKey16","configs":[{"name":"*","version":7,"istongji":1,
 "csjAppid":"5001","csjAppname":"t","gdtAppid":"1101","ksAppid":"9001","ksAppname":"t",
 "csjKaiping":"801","gdtKaipingid":"802","ksKaiping":"803","kaiping1":"c","kaiping2":"g","kaiping3":"k","kaipingCsj":1,
 "csjYuanshengheng":"811","gdtYuanshengheng":"812","ksYuanshengheng":"813","yuansheng1":"g","yuansheng2":"c","yuansheng3":"k","yuanshengGdt":1,
 "csjChapingYuansheng":"821","gdtChapingYuansheng":"822","ksChapingYuansheng":"823","isChapingYuansheng":1,"chapingYuansheng2":1,"chapingYuansheng3":1,
 "csjChaping":"831","gdtChaping":"832","ksChaping":"833","chaping1":"c","chaping2":"g","chaping3":"k","chapingCsj":1,
 "csjBanner":"841","gdtBanner":"842","banner1":"g","banner2":"c","bannerGdt":1,
 "csjJili":"851","gdtJili":"852","ksJili":"853","jili1":"c","jili2":"g","jili3":"k","jiliCsj":1,
 "csjShipin":"861","gdtShipin":"862","ksShipin":"863","shipin1":"c","shipin2":"g","shipin3":"k","shipinCsj":1}]}"""
    }

    private lateinit var activity: Activity

    @Before
    fun setUp() {
        if (server == null) {
            val data = Files.createTempDirectory("ad-data").toFile()
            // Needs a stubs/server/data directory under the working directory, since listFiles()!!
            // throws when it is missing; the fresh temp directory means copyTo never meets an
            // existing file.
            File("stubs/server/data").listFiles()!!.filter { it.isFile }.forEach { it.copyTo(File(data, it.name)) }
            // Written after the copy, so CONFIG replaces any ad_config.json that came with the
            // stub data.
            File(data, "ad_config.json").writeText(CONFIG)
            server = StubServer.start(data)
            // Set only once the server's base URL is known.
            System.setProperty("AD_SDK_DOMAIN", server!!.baseUrl())
        }
        // Reassigned on every setUp because each test runs with a new Robolectric application.
        BaseApplication.baseApplication = RuntimeEnvironment.getApplication()
        // setup() takes the activity through create, start and resume, so the ad calls get a
        // resumed activity.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // As at start-up: the switch chongya_ad_show_config's codes (5 GroMore, 4 the SDK copy).
        AdManager.INSTANCE.init("5", "5", "4")
        // Tests begin only after the SDK reports that it is initialised; a slow init fails setUp
        // with the timeout message.
        waitUntil { AdSdk.isInited }
    }

    private fun waitUntil(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond() && System.currentTimeMillis() < end) {
            // Idling runs callbacks posted to the main looper, which sleeping alone would never
            // run; the 10 ms sleep gives background threads time between passes.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Checked once more after the loop, so a condition met on the last pass still passes.
        assertTrue("timed out", cond())
    }

    /** Statistics lines the server stored, e.g. "type":"3","status":"3". */
    private fun stats() = File(server!!.workDir(), "reports.jsonl").let { if (it.exists()) it.readText() else "" }

    /**
     * A line matches when it names adStatistics and carries both values as quoted strings, in any
     * order; for example, statUploaded(3, 3) looks for "type":"3" and "status":"3".
     */
    private fun statUploaded(type: Int, status: Int) =
        stats().lines().any { it.contains("adStatistics") && it.contains("\"type\":\"$type\"") && it.contains("\"status\":\"$status\"") }

    @Test
    fun sdkCopyTakesItsConfigFromTheServer() {
        // 7 and 841 are CONFIG's version and csjBanner, so these checks show that the parsed
        // config came from the file written in setUp.
        assertEquals(7L, AdSdk.sConfig!!.version)
        assertEquals("841", AdSdk.sConfig!!.csjBanner)
        // The stored copy must hold the same version as the parsed one.
        assertTrue(ConfigStore.getConfig(AdSdk.app).contains("\"version\":7"))
    }

    @Test
    fun splashAnswersNoFill() {
        var failed = false
        var shown = false
        val splash = AdManager.INSTANCE.splashAd!!
        splash.initSplashAd(1, activity)
        // The first lambda is the failure path and the second is the show path; the test waits for
        // the first, then requires that the second never ran.
        splash.loadSplashAd(FrameLayout(activity), { failed = true }, { shown = true }, {}, {})
        waitUntil { failed }
        assertFalse(shown)
    }

    @Test
    fun modSplashTriesFeedDialogThenInterstitialAndUploadsTheirFailures() {
        var failed = false
        val mod = AdManager.INSTANCE.modSplash!!
        mod.initSplashAd(1, activity)
        mod.loadSplashMod(FrameLayout(activity), { failed = true }, {}, {}, {})
        waitUntil { failed }
        // After the failure callback, waits until records with types 5 and 7, both with status 3,
        // have been uploaded.
        waitUntil { statUploaded(5, 3) && statUploaded(7, 3) }
    }

    @Test
    fun bannerAnswersNoFill() {
        var error: String? = null
        AdSdkBanner(activity, 0, object : AdListener {
            // A fill throws instead of setting error, so it cannot pass as a no-fill.
            override fun onLoaded(view: View?) = throw AssertionError("filled")
            override fun onAdShow() {}
            override fun onAdClick() {}
            override fun onAdClose() {}
            override fun onError(msg: String?) { error = msg }
        }).showIn(FrameLayout(activity))
        waitUntil { error != null }
        // The banner's no-fill must also upload a record with type 3 and status 3.
        waitUntil { statUploaded(3, 3) }
    }

    @Test
    fun fullScreenAnswersNoFill() {
        var error: String? = null
        FullScreenAd(activity, object : AdCallback {
            override fun onLoaded() = throw AssertionError("filled")
            override fun onVideoCached() {}
            override fun onAdShow() {}
            override fun onAdClick() {}
            override fun onAdClose() {}
            override fun onError(msg: String?) { error = msg }
        }).load()
        // Only onError ends this wait; no statistics are checked here.
        waitUntil { error != null }
    }

    @Test
    fun rewardAnswersNoFillAndGrantsNothing() {
        var failed = false
        var rewarded = false
        val reward = AdManager.INSTANCE.rewardAd!!
        // Checks the AdManager path first; the second lambda sets rewarded to whatever value it
        // receives.
        reward.initAdReward(activity, { failed = true }, { rewarded = it }, {})
        reward.loadAdReward()
        waitUntil { failed }

        var error: String? = null
        RewardAdManager(activity, object : RewardListener {
            override fun onAdLoad() = throw AssertionError("filled")
            override fun onVideoCached() {}
            override fun onAdShow() {}
            override fun onAdClick() {}
            override fun onReward() { rewarded = true }
            override fun onVideoComplete() {}
            // The OR keeps a grant once one is set, whether it came from onReward or from the
            // first path, so the final assertFalse covers both paths.
            override fun onAdClose(isReward: Boolean) { rewarded = rewarded || isReward }
            override fun onError(msg: String?) { error = msg }
        }).load()
        waitUntil { error != null }
        assertFalse(rewarded)
        // The direct path must also upload a record with type 8 and status 3.
        waitUntil { statUploaded(8, 3) }
    }
}
