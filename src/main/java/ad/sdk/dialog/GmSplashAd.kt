/*
 * Loads one full-screen splash ad through the GM mediation SDK and shows it in a host container,
 * using either a splash ad or a native express ad that is rendered into its own layout with a
 * countdown skip button. load() hands the order of the two formats to an AdPlatformManager, whose
 * callbacks start the matching loader. Any failure is passed back to the manager through
 * failPlatform. show() either displays an ad that is already loaded or sets isNeedShowWhenLoad so
 * that the load or render callback displays it. Every successful end, skip and final failure goes
 * through onComplete, which is deferred while the host activity is paused.
 */
package ad.sdk.dialog

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.GMAdEcpmInfo
import com.bytedance.msdk.api.UIUtils
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash

import ad.sdk.dialog.model.AdPosConfig
import ad.sdk.dialog.bean.AdConfig.ConfigData as AdConfig
import ad.sdk.dialog.listener.AdEventListener
import ads.sdk.util.AdLog
import ads.sdk.util.AdPlatformManager
import ads.sdk.util.DensityUtil
import ads.sdk.util.HttpUtil
import ads.sdk.util.PreciseMath
import ads.sdk.util.ScreenUtil

import pro.dxys.ad.R

import java.util.Timer
import java.util.TimerTask

class GmSplashAd(
    val context: Activity,
    var adContainer: ViewGroup?,
    val onLis: AdEventListener
) {
    /**
     * Values stored in showPlatform to record which format is running; load() also passes them to
     * the manager to set their order.
     */
    private val PLATFORM_splash = "1"
    private val PLATFORM_feed = "2"

    /**
     * Set by load(); show() calls load() itself when this is still false.
     */
    private var isCalleLoad = false
    /**
     * Set by the splash load callback, or for the feed format only after rendering succeeds, so a
     * feed ad that loaded but has not yet rendered still counts as not loaded.
     */
    private var isLoaded = false
    /**
     * Makes show() a one-time call: any later call is reported to the listener as a failure.
     */
    private var isShowed = false

    /**
     * Guards onComplete so the listener's onComplete and the cleanup run once, even when skip,
     * dismiss, countdown, click and resume paths race.
     */
    private var isCompleted = false

    private var splashAd: GMSplashAd? = null
    private var gmAdSlotSplash: GMAdSlotSplash? = null
    private var feedAd: GMUnifiedNativeAd? = null
    private var gmAdSlotNative: GMAdSlotNative? = null

    /**
     * Set by show() when it runs before loading finishes; the load or render callback then shows
     * the ad at once.
     */
    private var isNeedShowWhenLoad = false

    private lateinit var mAdSdkPlatformUtil: AdPlatformManager
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Empty until the manager calls onPlatform1 or onPlatform2; failPlatform and onComplete report
     * this value to the manager.
     */
    private var showPlatform = ""
    private var feedView: GMNativeAd? = null
    /**
     * Expected ad height in dp, derived from the screen width in loadGmSplashFeed and converted
     * back to px in showFeed for scaling.
     */
    private var feedAdHeightDp = 0.0

    /**
     * Seconds shown on the feed skip button; the countdown ends the ad once it drops below zero.
     */
    private var timeRemain_feed: Int = 5

    private var rl_clickAd_feed: ViewGroup? = null
    private var rl_jumpParent_feed: RelativeLayout? = null
    private var tv_jump_feed: TextView? = null
    private var inflateView_feed: ViewGroup? = null
    private var iv_logo_gdtFeed: ImageView? = null
    private var iv_logo_csjFeed: ImageView? = null


    private var timer_feed: Timer? = null

    /**
     * Reports the running format as failed to the manager; any next step comes back through the
     * AdTypeCallback given in load. If the manager call throws, for example because load never
     * initialized it, the ad ends as a failure instead.
     */
    private fun failPlatform(errorMsg: String) {
        try {
            AdLog.e(errorMsg)
            mAdSdkPlatformUtil.failedPlatform(showPlatform)
        } catch (t: Throwable) {
            HttpUtil.upload(1, 4)
            onComplete(false, "pro.dxys.ad.AdSdkS_gm.failPlatform:异常")
            t.printStackTrace()
        }
    }

    /**
     * Runs on the Timer's background thread and posts each tick to the main-thread handler, so the
     * counter, the TextView and onComplete are only touched on the UI thread.
     */
    private class CountdownTask(val that: GmSplashAd) : TimerTask() {
        override fun run() {
            that.handler.post(CountdownTick(this))
        }

        class CountdownTick(val that: CountdownTask) : Runnable {
            override fun run() {
                // Starting from 5, ticks at 1 to 5 s show 4, 3, 2, 1 and 0, and the tick at 6 s
                // reaches -1 and completes. Ticks already posted after completion only return
                // early, because isCompleted is already set.
                that.that.timeRemain_feed -= 1
                if (that.that.timeRemain_feed < 0) {
                    that.that.onComplete(true, "成功")
                } else {
                    that.that.tv_jump_feed?.text = "跳过 ${that.that.timeRemain_feed}"
                }
            }
        }
    }

    /**
     * Reveals the skip controls and a network logo, then starts the countdown; showFeed calls it
     * before the ad view is added to the container.
     */
    private fun feedStartTime() {
        try {
            rl_jumpParent_feed?.visibility = View.VISIBLE
            rl_clickAd_feed?.visibility = View.VISIBLE
            tv_jump_feed?.visibility = View.VISIBLE
            when {
                // A "pangle" ad gets the csj logo and a numeric platform name gets the gdt logo;
                // any other name, or a parse error, leaves both logos hidden.
                feedView != null && feedView!!.getAdNetworkPlatformName() != null && feedView!!.getAdNetworkPlatformName().equals("pangle") -> {
                    iv_logo_csjFeed?.visibility = View.VISIBLE
                }
                else -> try {
                    Integer.parseInt(feedView!!.getAdNetworkPlatformName())
                    iv_logo_gdtFeed?.visibility = View.VISIBLE
                } catch (e2: Exception) {
                }
            }

            timer_feed = Timer()
            // The first tick comes after one second and then repeats every second until onComplete
            // cancels the timer.
            timer_feed!!.schedule(CountdownTask(this), 1 * 1000.toLong(), 1 * 1000.toLong())
        } catch (e: Exception) {
            failPlatform("pro.dxys.ad.AdSdkS_gm.feedStartTime:异常")
            e.printStackTrace()
        }
    }

    /**
     * Builds and loads a GM splash ad from the config's splash id; an empty id counts as a
     * platform failure without any request.
     */
    private fun loadGmSplash(v: AdConfig) {
        try {
            if (v.gmKaipingId == "") {
                failPlatform("pro.dxys.ad.AdSdkS_gm.loadGmSplash:gm广告位id为空")
                return
            }

            splashAd = GMSplashAd(context, v.gmKaipingId)
            // The slot is built only when setGmAdSlotSplash has not supplied one, so a custom slot
            // must be set before load to be used.
            if (gmAdSlotSplash == null) {
                gmAdSlotSplash = GMAdSlotSplash.Builder()
                    .setImageAdSize(UIUtils.getScreenWidth(context), UIUtils.getScreenHeight(context)) //广告尺寸，单位为px
                    .setSplashPreLoad(true)
                    .setMuted(true)
                    .setTimeOut(5)
                    .build()
            }
            // The listener is attached before loadAd so no show, click or dismiss event can arrive
            // without it; a skip and a dismiss both end the ad as a success.
            splashAd?.setAdSplashListener(object : GMSplashAdListener{
                override fun onAdSkip() {
                    onComplete(true, "完成")
                }

                override fun onAdShow() {
                    onLis.onAdShow()
                    HttpUtil.upload(1, 1)
                }

                override fun onAdDismiss() {
                    onComplete(true, "完成")
                }

                override fun onAdClicked() {
                    onLis.onAdClick()
                    HttpUtil.upload(1, 2)
                }

                override fun onAdShowFail(adError: AdError) {
                    failPlatform("pro.dxys.ad.AdSdkS_gm.loadGmSplash:code${adError.code} msg:${adError.message}")
                }
            })
            splashAd!!.loadAd(gmAdSlotSplash, object : GMSplashAdLoadCallback {
                override fun onSplashAdLoadSuccess() {
                    try {
                        isLoaded = true
                        onLis.onAdLoaded()

                        // The load only displays the ad when show() was already called; otherwise
                        // show() displays it later through the isLoaded branch.
                        if (isNeedShowWhenLoad) {
                            splashAd!!.showAd(adContainer)
                        }
                    } catch (t: Throwable) {
                        failPlatform("pro.dxys.ad.AdSdkS_gm.loadGmSplash:gm异常")
                        t.printStackTrace()
                    }
                }

                override fun onSplashAdLoadFail(adError: AdError) {
                    failPlatform("pro.dxys.ad.AdSdkS_gm.loadGmSplash:code:${adError?.code} msg:${adError?.message}")
                }

                override fun onAdLoadTimeout() {
                    failPlatform("pro.dxys.ad.AdSdkS_gm.loadGmSplash:加载超时")
                }
            })
        } catch (t: Throwable) {
            failPlatform("pro.dxys.ad.AdSdkS_gm.loadGmSplash:gm异常")
            t.printStackTrace()
        }
    }

    /**
     * Loads one native express ad, inflates one of two skip layouts around it and renders it; the
     * ad counts as loaded only when rendering succeeds.
     */
    private fun loadGmSplashFeed(v: AdConfig) {
        try {
            if (v.gmKaipingYuanshengId == "") {
                failPlatform("pro.dxys.ad.AdSdkS_gm.loadGmSplashFeed:gm广告位id为空")
                return
            }

            // The requested height is the dp width divided by 0.5625, so a 360 dp wide screen asks
            // for a 360 x 640 dp ad.
            val px2dp = DensityUtil.px2dp(context, ScreenUtil.getScreenWidth(context))
            feedAdHeightDp = PreciseMath.div(px2dp.toDouble(), 0.5625)
            feedAd = GMUnifiedNativeAd(context, v.gmKaipingYuanshengId)
            if (gmAdSlotNative == null) {
                gmAdSlotNative = GMAdSlotNative.Builder()
                    .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()) //百度广告的扩展参数
                    .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions()) //admob广告的ImageOptions
                    .setImageAdSize(px2dp, feedAdHeightDp.toInt()) //期望模板广告view的size，单位dp
                    .setAdCount(1) //请求广告数量为1
                    .build()
            }

            // Stores the config's gdt native id in a shared static before the request.
            AdPosConfig.sPosId = v.gdtKaipingYuansheng
            feedAd!!.loadAd(gmAdSlotNative, object : GMNativeAdLoadCallback {
                override fun onAdLoaded(ads: MutableList<GMNativeAd>) {
                    try {
                        // Only the first ad in the list is used; an empty list is reported as a
                        // platform failure.
                        if (ads.size != 0) {
                            feedView = ads[0]

                            // Types 0 and 1 use the f1 layout, which holds the rl_jumpParent
                            // group; any other type uses the f2 layout, where rl_jumpParent_feed
                            // is not looked up.
                            if (v.kaiPingYuanShengLeiXing == 1 || v.kaiPingYuanShengLeiXing == 0) {
                                inflateView_feed = View.inflate(context, R.layout.adsdk_splash_f1_jhg_gm, null) as ViewGroup
                                rl_jumpParent_feed = inflateView_feed!!.findViewById(R.id.rl_jumpParent) as RelativeLayout
                            } else {
                                inflateView_feed = View.inflate(context, R.layout.adsdk_splash_f2_jhg_gm, null) as ViewGroup
                                // Setting an empty click listener makes each of these views
                                // clickable, so taps on them are consumed and do nothing.
                                inflateView_feed!!.findViewById<View>(R.id.v_clickad_above).setOnClickListener {  }
                                inflateView_feed!!.findViewById<View>(R.id.v_clickad_bottom).setOnClickListener {  }
                                inflateView_feed!!.findViewById<View>(R.id.v_clickad_left1).setOnClickListener {  }
                                inflateView_feed!!.findViewById<View>(R.id.v_clickad_right1).setOnClickListener {  }
                                inflateView_feed!!.findViewById<View>(R.id.v_clickad_left2).setOnClickListener {  }
                                inflateView_feed!!.findViewById<View>(R.id.v_clickad_right2).setOnClickListener {  }
                            }

                            val adContainerF1= inflateView_feed!!.findViewById(R.id.adContainer) as RelativeLayout
                            val adLayoutParams = RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            val v_jump: View = inflateView_feed!!.findViewById<View>(R.id.v_jump)
                            // The skip target's size comes from config values in dp, with one pair
                            // for "pangle" ads and another pair for all other networks; only
                            // "pangle" ads are pinned to the bottom of their container.
                            if (feedView!!.getAdNetworkPlatformName().equals("pangle")) {
                                adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                                v_jump.layoutParams!!.width = DensityUtil.dp2px(context, v.daxiaoKaipingYuanshengKuanC.toFloat())
                                v_jump.layoutParams!!.height = DensityUtil.dp2px(context, v.daxiaoKaipingYuanshengGaoC.toFloat())
                            } else {
                                v_jump.layoutParams!!.width = DensityUtil.dp2px(context, v.daxiaoKaipingYuanshengKuanG.toFloat())
                                v_jump.layoutParams!!.height = DensityUtil.dp2px(context, v.daxiaoKaipingYuanshengGaoG.toFloat())
                            }
                            adContainerF1.addView(feedView!!.expressView, adLayoutParams)

                            tv_jump_feed = inflateView_feed!!.findViewById(R.id.tv_jump) as TextView
                            rl_clickAd_feed = inflateView_feed!!.findViewById(R.id.rl_clickAd) as ViewGroup

                            iv_logo_gdtFeed = inflateView_feed!!.findViewById(R.id.iv_logo_gdt) as ImageView
                            iv_logo_csjFeed = inflateView_feed!!.findViewById(R.id.iv_logo_csj) as ImageView

                            // Tapping the skip view ends the ad as a success right away, without
                            // waiting for the countdown.
                            v_jump.setOnClickListener { onComplete(true, "成功") }

                            feedView!!.setNativeAdListener(object : GMNativeExpressAdListener, GMNativeAdListener {
                                override fun onAdClick() {
                                    onLis.onAdClick()
                                    HttpUtil.upload(1, 2)
                                }

                                override fun onAdShow() {
                                    onLis.onAdShow()
                                    HttpUtil.upload(1, 1)
                                }

                                // Rendering success, not the load callback, marks the ad as loaded
                                // and triggers a pending show.
                                override fun onRenderSuccess(p0: Float, p1: Float) {
                                    isLoaded = true
                                    onLis.onAdLoaded()

                                    if (isNeedShowWhenLoad) {
                                        showFeed()
                                    }
                                }

                                override fun onRenderFail(p0: View?, p1: String?, p2: Int) {
                                    failPlatform("pro.dxys.ad.AdSdkS_gm.loadGmSplashFeed.onRenderFail:code:$p2 msg:$p1")
                                }
                            })
                            // Rendering is started only after the listener is attached, so the
                            // render callbacks can reach this code.
                            feedView!!.render()
                        } else {
                            failPlatform("pro.dxys.ad.AdSdkS_gm.loadGmSplashFeed:广告数量为0")
                        }
                    } catch (t: Throwable) {
                        failPlatform("pro.dxys.ad.AdSdkS_gm.loadGmSplashFeed:gm异常")
                        t.printStackTrace()
                    }
                }

                override fun onAdLoadedFail(adError: AdError) {
                    try {
                        failPlatform("pro.dxys.ad.AdSdkS_gm.loadGmSplashFeed:gm开屏f广告失败:code:${adError?.code}  msg:${adError?.message}")
                    } catch (t: Throwable) {
                        failPlatform("pro.dxys.ad.AdSdkS_gm.loadGmSplashFeed:gm异常")
                        t.printStackTrace()
                    }
                }
            })
        } catch (e: Exception) {
            failPlatform("pro.dxys.ad.AdSdkS_gm.loadGmSplashFeed:gm异常")
            e.printStackTrace()
        }
    }

    /**
     * Ends the ad once: it reports success to the manager, unregisters the lifecycle callbacks,
     * notifies the listener, stops the countdown and destroys the feed ad.
     */
    private fun onComplete(isSucc: Boolean, desc: String) {
        try {
            // While the host activity is paused, completion is deferred and later replayed by
            // onActivityResumed as a success, whatever isSucc was here.
            if (mIsSplashPaused) {
                sIsNeedJumpWhenResume = true
                return
            }

            AdLog.e(desc)
            if (isCompleted) {
                return
            }
            isCompleted = true

            mAdSdkPlatformUtil.success(showPlatform)

            // Unregistering here keeps later lifecycle events from replaying a completion after
            // the ad has ended.
            AdSdk.app.unregisterActivityLifecycleCallbacks(mActivityLifecycleCallbacks)

            onLis.onComplete(isSucc, desc)
            if (timer_feed != null) {
                timer_feed!!.cancel()
            }
            timer_feed = null

            if (feedView != null) {
                feedView!!.destroy()
            }
        } catch (t: Throwable) {
            // If cleanup throws, the listener still gets a failed completion, but isCompleted may
            // already be true, so later calls will not notify it again.
            HttpUtil.upload(1, 4)
            onLis.onComplete(false, "pro.dxys.ad.AdSdkS_gm.onComplete(boolean, java.lang.String):异常")
            t.printStackTrace()
        }
    }

    /**
     * Tracks only the activity passed in as context; it is set in onActivityPaused and cleared in
     * onActivityResumed.
     */
    private var mIsSplashPaused = false

    /**
     * Set when onComplete is called while paused; the next resume of the same activity clears it
     * and completes.
     */
    private var sIsNeedJumpWhenResume = false
    private val mActivityLifecycleCallbacks: Application.ActivityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(p0: Activity, p1: Bundle?) {}
        override fun onActivityStarted(p0: Activity) {}

        override fun onActivityStopped(p0: Activity) {
        }

        override fun onActivitySaveInstanceState(p0: Activity, p1: Bundle) {}

        override fun onActivityResumed(activity: Activity) {
            if (activity == context) {
                mIsSplashPaused = false
                if (sIsNeedJumpWhenResume) {
                    sIsNeedJumpWhenResume = false
                    onComplete(true, "成功")
                }
            }
        }

        override fun onActivityPaused(activity: Activity) {
            if (activity == context) {
                mIsSplashPaused = true
            }
        }

        // Destroys the feed ad and releases the timer and these callbacks when the host activity
        // goes away without completing. onComplete may destroy the same ad again.
        override fun onActivityDestroyed(activity: Activity) {
            if (activity == context) {
                if (feedView != null) {
                    feedView!!.destroy()
                }
                timer_feed?.cancel()
                timer_feed = null
                AdSdk.app.unregisterActivityLifecycleCallbacks(this)
            }
        }
    }

    /**
     * Waits for the container to lay out through post, so its measured height is available for
     * scaling, and then stretches the ad view vertically before adding the inflated layout at full
     * size.
     */
    private fun showFeed() {
        try {
            if (adContainer != null) {
                adContainer!!.post {
                    try {
                        feedStartTime()

                        // Pangle ads scale about their bottom edge. A 2000 px container with a
                        // 1800 px ad gives 2000 / 1800 ≈ 1.11, plus 0.1, so scaleY is about 1.21.
                        // Otherwise scaleY is 1.1.
                        var imageScale = 0.0
                        val adContainerHeight = adContainer!!.height
                        val feedAdHeightPx = DensityUtil.dp2px(context, feedAdHeightDp.toFloat())

                        if (feedView == null) {
                            failPlatform("pro.dxys.ad.AdSdkS_gm.showFeed:feedView为空")
                            return@post
                        }
                        if (feedView!!.getAdNetworkPlatformName().equals("pangle")) {
                            imageScale = PreciseMath.div(adContainerHeight.toDouble(), feedAdHeightPx.toDouble())
                            if (adContainerHeight > feedAdHeightPx) {
                                feedView!!.expressView?.pivotY = feedAdHeightPx.toFloat()
                                feedView!!.expressView?.scaleY = imageScale.toFloat() + 0.1f
                            } else if ((feedAdHeightPx - adContainerHeight) > adContainerHeight * 0.1) {
                                feedView!!.expressView?.pivotY = feedAdHeightPx.toFloat()
                                feedView!!.expressView?.scaleY = 1.0f + 0.1f
                            } else {
                                feedView!!.expressView?.pivotY = feedAdHeightPx.toFloat()
                                feedView!!.expressView?.scaleY = 1.0f + 0.1f
                            }
                        } else {
                            // numeric platform names are scaled like pangle, others are left as they are
                            val isNumberPlatform = try {
                                Integer.parseInt(feedView!!.getAdNetworkPlatformName())
                                true
                            } catch (e: Exception) {
                                false
                            }
                            // For numeric platforms, scaling happens only if the ad is at most 10%
                            // of the container taller than the container. With a 2000 px
                            // container, a 2100 px ad exceeds it by 100 ≤ 200 and scales by about
                            // 0.95 + 0.1 ≈ 1.05 from the top; a 2300 px ad exceeds it by 300 and
                            // is left unscaled.
                            if (isNumberPlatform) {
                                imageScale = PreciseMath.div(adContainerHeight.toDouble(), feedAdHeightPx.toDouble())
                                if ((feedAdHeightPx - adContainerHeight) <= adContainerHeight * 0.1) {
                                    feedView!!.expressView?.pivotY = 0.0f
                                    feedView!!.expressView?.scaleY = imageScale.toFloat() + 0.1f
                                }
                            }
                        }
                        adContainer!!.addView(inflateView_feed, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                    } catch (e: Exception) {
                        failPlatform("pro.dxys.ad.AdSdkS_gm.showFeed:异常")
                        e.printStackTrace()
                    }
                }
            } else {
                // With no container, the ad ends as a failure; nothing is shown and no countdown
                // starts.
                HttpUtil.upload(1, 4)
                onComplete(false, "pro.dxys.ad.AdSdkS_gm.showFeed:广告容器未传入")
            }
        } catch (e: Exception) {
            failPlatform("pro.dxys.ad.AdSdkS_gm.showFeed:异常")
            e.printStackTrace()
        }
    }

    /**
     * A splash ad takes precedence. For the feed format, the value comes from the rendered ad and
     * is null until one has loaded. The result is null when neither format was created.
     */
    fun getGmShowEcpm() : GMAdEcpmInfo? {
        when {
            splashAd != null -> {
                return splashAd!!.showEcpm
            }
            feedAd != null -> {
                return feedView?.showEcpm
            }
        }
        return null
    }

    fun load() {
        try {
            // Callbacks are registered before anything loads, so pause and resume are tracked for
            // every completion path. onComplete, or the activity's destroy, unregisters them.
            AdSdk.app.registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks)
            isCalleLoad = true
            isLoaded = false

            // A missing global config throws here, and the catch ends the ad as a failure.
            val config = AdSdk.sConfig!!

            // When gmIsKaipingYuansheng is 1 the native format is tried first, and otherwise the
            // splash format; the manager decides when onPlatform1 or onPlatform2 runs.
            mAdSdkPlatformUtil = AdPlatformManager("AdType_splashOrFeed_gm",
                if (config.gmIsKaipingYuansheng == 1) PLATFORM_feed else PLATFORM_splash,
                if (config.gmIsKaipingYuansheng == 1) PLATFORM_splash else PLATFORM_feed,
                "",
                config.gmKaipingKaiping,
                config.gmKaipingYuansheng,
                0, object : AdPlatformManager.AdTypeCallback {
                    override fun onPlatform1() {
                        showPlatform = PLATFORM_splash
                        loadGmSplash(config)
                    }

                    override fun onPlatform2() {
                        showPlatform = PLATFORM_feed
                        loadGmSplashFeed(config)
                    }

                    override fun onPlatform3() {}
                    // The manager reports that no format succeeded, so the ad ends as a failure.
                    override fun onFailed(desc: String) {
                        HttpUtil.upload(1, 3)
                        onComplete(false, "pro.dxys.ad.AdSdkS_gm.load:onFailed")
                    }
                })
            mAdSdkPlatformUtil.start()
        } catch (t: Throwable) {
            HttpUtil.upload(1, 4)
            onComplete(false, "pro.dxys.ad.AdSdkS_gm.load:异常")
            t.printStackTrace()
        }
    }

    /**
     * Only takes effect if called before loadGmSplashFeed runs, because a slot is built only when
     * none is set.
     */
    fun setGmAdSlotNative(gmAdSlotNative: GMAdSlotNative) {
        this.gmAdSlotNative = gmAdSlotNative
    }

    /**
     * Same rule as for the native slot: set it before load, or the built slot is used.
     */
    fun setGmAdSlotSplash(gMAdSlotSplash: GMAdSlotSplash) {
        gmAdSlotSplash = gMAdSlotSplash
    }

    fun show() {
        show(null)
    }

    /**
     * Checks run in order: a container must exist, it must be visible, and show must not have run
     * before. Only then does it show, wait for loading, or start loading.
     */
    fun show(inAdContainer: ViewGroup?) {
        try {
            if (inAdContainer == null && adContainer == null) {
                HttpUtil.upload(1, 4)
                onComplete(false, "pro.dxys.ad.AdSdkS_gm.show:展示时仍未传入广告容器")
                return
            }
            if (inAdContainer != null) {
                // A container passed here replaces the one given to the constructor.
                adContainer = inAdContainer
            }
            if (adContainer != null && adContainer!!.visibility != View.VISIBLE) {
                HttpUtil.upload(1, 4)
                onComplete(false, "pro.dxys.ad.AdSdkS_gm.show:展示时广告容器不可见")
                return
            }
            if (isShowed) {
                // This path calls the listener directly, so neither the pause deferral nor the
                // isCompleted guard of onComplete applies.
                onLis.onComplete(false, AdLog.e("pro.dxys.ad.AdSdkS_gm.show:一个广告对象只能show一次"))
                return
            }
            // Marked as shown before loading is known to succeed, so even a show that only
            // schedules a deferred display counts as the single allowed call.
            isShowed = true


            if (isCalleLoad) {
                if (isLoaded) {
                    if (adContainer != null) {
                        // showPlatform chooses the display path; any value other than the splash
                        // one, including an empty value, goes to showFeed.
                        if (showPlatform == PLATFORM_splash) {
                            if (splashAd != null) {
                                splashAd!!.showAd(adContainer)
                            } else {
                                failPlatform("pro.dxys.ad.AdSdkS_gm.show:gm展示时未初始化")
                            }
                        } else {
                            showFeed()
                        }
                    } else {
                        onComplete(false, "pro.dxys.ad.AdSdkS_gm.show:gmContainer为null")
                        HttpUtil.upload(1, 4)
                    }
                } else {
                    //设为等回调加载成功时再展示
                    isNeedShowWhenLoad = true
                }
            } else {
                //设为等回调加载成功时再展示
                isNeedShowWhenLoad = true
                // Setting the flag before load() lets the first load or render callback display
                // the ad without a further show() call.
                load()
            }
        } catch (t: Throwable) {
            HttpUtil.upload(1, 4)
            onComplete(false, "pro.dxys.ad.AdSdkS_gm.show:异常")
            t.printStackTrace()
        }
    }
}
