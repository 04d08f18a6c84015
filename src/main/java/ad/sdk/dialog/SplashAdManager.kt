/*
 * Runs one splash ad, letting AdPlatformManager pick between two implementations: onPlatform1
 * builds a SplashAdHelper and onPlatform2 a SplashAd. Each listener reports a failed
 * implementation back through failedPlatform and a shown one through success. load registers
 * activity lifecycle callbacks, so a completion that arrives while the splash activity is paused
 * is held and delivered on resume. onCompleteSplash reports to onLis at most once and then drops
 * the listener.
 */
package ad.sdk.dialog

import ad.sdk.dialog.listener.AdEventListener
import ads.sdk.util.AdLog
import ads.sdk.util.AdPlatformManager
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

/**
 * context is compared with the resumed and paused activities, so pause handling works only when it
 * is the splash Activity.
 */
internal class SplashAdManager(
    context: Context,
    adContainer: ViewGroup?,
    var onLis: AdEventListener?,
) {
    val context: Context
    var adContainer: ViewGroup?
    var isCompleted = false
    private var isShowed = false
    /**
     * Tells show() whether it must start the load itself.
     */
    private var isCalledLoad = false
    private var isCalledShow = false
    private var adSdkS: SplashAdHelper? = null
    private var adSdkSF: SplashAd? = null

    /**
     * Set when show() comes before load; the platform callbacks then call show() on the
     * implementation instead of load.
     */
    private var isNeedShowWhenLoaded = false

    init {
        this.context = context
        this.adContainer = adContainer
    }

    /**
     * Registers the lifecycle callbacks before loading; calling loadWithSize directly skips this
     * registration, so pause deferral does not apply.
     */
    fun load() {
        AdSdk.app.registerActivityLifecycleCallbacks(
            mActivityLifecycleCallbacks)
        loadWithSize(0, 0)
    }

    fun loadWithSize(widthPx: Int, heightPx: Int) {
        // Without AdSdk init, the load completes at once with failure.
        if (!AdSdk.isCalledInit) {
            onCompleteSplash(false, "pro.dxys.ad.AdSdkS_us.load:未调用初始化")
            return
        }
        isCalledLoad = true
        try {
            val config = AdSdk.sConfig
            if (config != null) {
                // isKaipingYuanshengg decides the order of the two letters: 1 puts "2" first, and
                // any other value puts "1" first. The config values kaipingKaiping and
                // kaipingYuansheng follow, and the third slot is empty with 0.
                mAdSdkPlatformUtil = AdPlatformManager("AdType_splashOrFeed",
                    if (config.isKaipingYuanshengg == 1) "2" else "1",
                    if (config.isKaipingYuanshengg == 1) "1" else "2",
                    "",
                    config.kaipingKaiping,
                    config.kaipingYuansheng,
                    0,
                    PlatformLoadCallback(this, widthPx, heightPx))
                mAdSdkPlatformUtil.start()
            } else {
                onCompleteSplash(false, "pro.dxys.ad.AdSdkS_us.load:开屏时初始化异常")
            }
        } catch (e: Exception) {
            onCompleteSplash(false, "pro.dxys.ad.AdSdkS_us.load:异常")
            e.printStackTrace()
        }
    }

    fun show() {
        show(null)
    }

    /*
       展示时判断当前adContainer是否为显示状态
    */
    fun show(inAdContainer: ViewGroup?) {
        // Checks in order that a container is known, that it is visible and that show has not run
        // before; any failed check completes the splash with false.
        if (inAdContainer == null && adContainer == null) {
            onCompleteSplash(false, "pro.dxys.ad.AdSdkS_us.show:展示时仍未传入广告容器")
            return
        }
        if (inAdContainer != null) {
            adContainer = inAdContainer
        }
        if (adContainer != null && adContainer!!.visibility != View.VISIBLE) {
            onCompleteSplash(false, "pro.dxys.ad.AdSdkS_us.show:展示时广告容器不可见")
            return
        }
        if (isCalledShow) {
            onCompleteSplash(false, "pro.dxys.ad.AdSdkS_us.show:一个广告对象只能展示一次")
            return
        }
        isCalledShow = true
        // Nothing is loaded yet, so the show is flagged and the load started; the chosen
        // implementation then shows directly.
        if (!isCalledLoad) {
            isNeedShowWhenLoaded = true
            load()
        } else if (adContainer != null) {
            // Shows whichever implementation the pick created; without an adContainer it is shown
            // without one.
            if (adSdkS != null) {
                adSdkS!!.show(adContainer!!)
            }
            if (adSdkSF != null) {
                adSdkSF!!.show(adContainer!!)
            }
        } else {
            if (adSdkS != null) {
                adSdkS!!.show()
            }
            if (adSdkSF != null) {
                adSdkSF!!.show()
            }
        }
    }

    private var mIsSplashPaused = false
    private var sIsNeedJumpWhenResume = false
    private val mActivityLifecycleCallbacks: Application.ActivityLifecycleCallbacks =
        object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            // Resuming the splash activity delivers a completion that was held while it was
            // paused.
            override fun onActivityResumed(activity: Activity) {
                if (activity == context) {
                    mIsSplashPaused = false
                    if (sIsNeedJumpWhenResume) {
                        AdLog.logError("splash:resume")
                        sIsNeedJumpWhenResume = false
                        onCompleteSplash(true, "成功")
                    }
                }
            }

            override fun onActivityPaused(activity: Activity) {
                if (activity === context) {
                    AdLog.logError("splash:pause")
                    mIsSplashPaused = true
                }
            }

            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            // Unregisters on destroy, so the callbacks do not outlive the splash activity when no
            // completion came.
            override fun onActivityDestroyed(activity: Activity) {
                if (activity === context) AdSdk.app.unregisterActivityLifecycleCallbacks(this)
            }
        }

    /**
     * While paused, only a flag is set, and resume always completes with success; the values
     * passed while paused are not kept. After the first completion, later calls return early, the
     * callbacks are unregistered and onLis is cleared, so no later event reaches the caller.
     */
    private fun onCompleteSplash(success: Boolean, msg: String) {
        // 页面暂停时延后到恢复时再回调
        if (mIsSplashPaused) {
            sIsNeedJumpWhenResume = true
            return
        }
        if (isCompleted) {
            return
        }
        AdLog.logError("onComplete $success $msg")
        AdSdk.app.unregisterActivityLifecycleCallbacks(mActivityLifecycleCallbacks)
        isCompleted = true
        onLis?.onComplete(success, msg)
        onLis = null
    }

    /**
     * Assigned in loadWithSize before start(); the listeners report each implementation's success
     * and failure through it.
     */
    lateinit var mAdSdkPlatformUtil: AdPlatformManager

    internal class PlatformLoadCallback(
        private val manager: SplashAdManager,
        private val widthPx: Int,
        private val heightPx: Int,
    ) : AdPlatformManager.AdTypeCallback {

        /**
         * Builds the first implementation with the manager's container. A pending show goes
         * straight to show, and a size with both sides non-zero loads at that size; otherwise it
         * uses plain load. Example: widthPx 1080 with heightPx 0 uses plain load.
         */
        override fun onPlatform1() {
            manager.adSdkS = SplashAdHelper(manager.context,
                manager.adContainer,
                PlatformOneListener(this))
            if (manager.isNeedShowWhenLoaded) {
                manager.adSdkS?.show()
            } else if (widthPx != 0 && heightPx != 0) {
                manager.adSdkS?.loadWithSize(widthPx, heightPx)
            } else {
                manager.adSdkS?.load()
            }
        }

        internal class PlatformOneListener(private val callback: PlatformLoadCallback) :
            AdEventListener {
            override fun onAdLoaded() {
                callback.manager.onLis?.onAdLoaded()
            }

            /**
             * Marks the splash shown and confirms implementation "1" to the platform manager.
             */
            override fun onAdShow() {
                callback.manager.isShowed = true
                callback.manager.onLis?.onAdShow()
                callback.manager.mAdSdkPlatformUtil.success("1")
            }

            override fun onAdClick() {
                callback.manager.onLis?.onAdClick()
            }

            /**
             * A failure goes to the platform manager with "1" instead of ending the splash; only
             * success completes it here.
             */
            override fun onComplete(success: Boolean, msg: String) {
                if (!success) {
                    callback.manager.mAdSdkPlatformUtil.failedPlatform("1")
                } else {
                    callback.manager.onCompleteSplash(success, msg)
                }
            }
        }

        /**
         * The second implementation ignores widthPx and heightPx.
         */
        override fun onPlatform2() {
            manager.adSdkSF = SplashAd(manager.context,
                manager.adContainer,
                PlatformTwoListener(this))
            if (manager.isNeedShowWhenLoaded) {
                manager.adSdkSF?.show()
            } else {
                manager.adSdkSF?.load()
            }
        }

        override fun onPlatform3() {}

        /**
         * No implementation is left, so the splash completes with failure; the manager's message
         * is not passed on.
         */
        override fun onFailed(s: String) {
            manager.onCompleteSplash(false, "pro.dxys.ad.AdSdkS_us.load:onFailed")
        }

        internal class PlatformTwoListener(private val callback: PlatformLoadCallback) :
            AdEventListener {
            override fun onAdLoaded() {
                callback.manager.onLis?.onAdLoaded()
            }

            override fun onAdShow() {
                callback.manager.isShowed = true
                callback.manager.onLis?.onAdShow()
                callback.manager.mAdSdkPlatformUtil.success("2")
            }

            override fun onAdClick() {
                callback.manager.onLis?.onAdClick()
            }

            /**
             * Like the first listener, a failure goes to the platform manager with "2" and success
             * completes the splash.
             */
            override fun onComplete(success: Boolean, msg: String) {
                if (!success) {
                    callback.manager.mAdSdkPlatformUtil.failedPlatform("2")
                } else {
                    callback.manager.onCompleteSplash(success, msg)
                }
            }
        }
    }
}
