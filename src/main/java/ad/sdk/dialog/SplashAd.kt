/*
 * Loads one native splash ad from one of two ad SDKs, places it into an inflated splash layout
 * inside a caller-supplied container, and runs a countdown that ends in a completion callback.
 * show() and load() can be called in either order. load() builds a PlatformUtil from the global
 * AdSdk.sConfig, and its callbacks route to loadCsj or loadGdt. Those SDK listeners inflate the
 * layout, set isLoaded and, if show() was already requested, post a show runnable onto
 * adContainer. Each platform gets a 5-second timeout, and every error goes through failPlatform,
 * which reports the platform code to PlatformUtil. Every normal ending goes through onComplete,
 * which stops the shared timer, notifies onLis under the isCanJumpOnComplete guard and destroys
 * both ad objects.
 */
package ad.sdk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.MediaView
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeADMediaListener
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.qq.e.comm.compliance.DownloadConfirmCallBack
import com.qq.e.comm.compliance.DownloadConfirmListener
import com.qq.e.comm.util.AdError
import ad.sdk.dialog.bean.AdConfig.ConfigData as AdConfig
import ad.sdk.dialog.ui.DownloadConfirmDialog
import ad.sdk.dialog.listener.AdEventListener
import ads.sdk.util.AdLog
import ads.sdk.util.DensityUtil
import ads.sdk.util.HttpUtil
import ads.sdk.util.PlatformUtil
import ads.sdk.util.PreciseMath
import ads.sdk.util.ScreenUtil
import pro.dxys.ad.R
import java.util.Timer
import java.util.TimerTask

/**
 * Holds the state of a single splash request. adContainer comes from the constructor or from
 * show(ViewGroup), and it must be non-null by the time the show runnables run, because they
 * dereference it with !!. onLis receives onAdLoaded, onAdShow, onAdClick and onComplete; the main
 * path of onComplete calls it only while isCanJumpOnComplete is still true.
 */
@Suppress("unused")
class SplashAd(val context: Context, var adContainer: ViewGroup?, val onLis: AdEventListener) {
    /**
     * The timeout checks and every countdown tick are posted here, so timeRemain and the views are
     * only touched on the main thread, even though the Timer itself fires on a background thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * isCalleLoad is set by load(). isLoaded is set only once an ad is ready to be added to the
     * container. isShowed makes a second show() call fail immediately.
     */
    private var isCalleLoad = false
    private var isLoaded = false
    private var isShowed = false
    /**
     * onComplete clears this flag the first time it gets through, so later calls only cancel the
     * timer and log. Setting it false from outside suppresses the listener callback entirely.
     */
    var isCanJumpOnComplete = true// true：可以执行跳转逻辑


    /**
     * Holds "c" or "g". It is written at the start of loadCsj/loadGdt, read by show() to pick the
     * show routine, and passed to PlatformUtil.success in onComplete.
     */
    private var showPlatform: String = ""

    /**
     * gdtSplash and csjSplash become non-null as soon as an ad object arrives; the 5-second
     * timeout checks test exactly these fields.
     */
    private var gdtSplash: NativeUnifiedADData? = null
    private var mv_ad_gdt: MediaView? = null
    private var csjSplash: TTNativeExpressAd? = null
    private var csjAdView: View? = null
    /**
     * Height in dp that the express ad reported on render; CsjShowRunnable converts it to pixels
     * to compute the vertical stretch.
     */
    private var csjAdHeightDp: Float = 0f

    /**
     * These flags are set by failPlatform. The SDK callbacks check them, so a result that arrives
     * after a timeout or an earlier error is ignored.
     */
    private var isGdtFail = false
    private var isCsjFail = false

    /**
     * These view references are filled from the inflated layouts when a platform's load succeeds,
     * and they stay null otherwise. The rl_jumpParent_* views are only looked up for layout types
     * 0 and 1.
     */
    private var csjInflateView: ViewGroup? = null
    private var gdtInflateView: ViewGroup? = null
    private var tv_jump_gdt: TextView? = null
    private var rl_clickAd_gdt: ViewGroup? = null

    private var iv_logo_csj: ImageView? = null
    private var rl_jumpParent_gdt: RelativeLayout? = null
    private var rl_jumpParent_csj: RelativeLayout? = null

    private var tv_jump_csj: TextView? = null
    private var rl_clickAd_csj: ViewGroup? = null
    private var iv_ad_gdt: ImageView? = null

    /**
     * A single timer is shared by both countdowns. Ticks start 1 s after scheduling and repeat
     * every 1 s. Starting from 5, the labels show 4, 3, 2, 1, 0, and the sixth tick (about 6 s in)
     * brings timeRemain to -1 and completes the splash.
     */
    private var timer: Timer? = null
    private var timeRemain = 5

    /**
     * While sIsSplashPaused is true, onComplete only records sIsNeedJumpWhenResume and returns.
     * isNeedShowWhenLoad is set by show() when the ad is not ready yet, and the load listeners
     * check it to show as soon as loading finishes.
     */
    private var sIsSplashPaused = false
    private var sIsNeedJumpWhenResume = false
    private var isNeedShowWhenLoad = false

    /**
     * Replaces the container before delegating, so the show runnables posted later use this
     * ViewGroup.
     */
    fun show(adContainer: ViewGroup) {
        this.adContainer = adContainer
        show()
    }

    fun show() {
        try {
            // A repeated call reports failure straight to onLis rather than through onComplete, so
            // the running ad's timer and platform state are left alone.
            if (isShowed) {
                onLis.onComplete(
                    false, AdLog.e(
                        "pro.dxys.ad.ADSdkSF.show:一个广告对象只能show一次"
                    )
                )
                return
            }
            isShowed = true
            //表示已经开始加载广告
            if (isCalleLoad) {
                // If loading already finished, the ad is shown now on the platform that loaded it;
                // "k" has no show routine here.
                if (isLoaded) {
                    when (showPlatform) {
                        "c" -> showCsj()
                        "g" -> showGdt()
                        "k" -> {
                        }
                    }
                } else {
                    // Loading is still in flight, so the load listener will call showCsj/showGdt
                    // when it finishes.
                    isNeedShowWhenLoad = true
                }
            } else {
                // If show() comes before load(), the flag is set first so that the load result is
                // shown right away.
                isNeedShowWhenLoad = true
                load()
            }
        } catch (e: Throwable) {
            onComplete(false, "pro.dxys.ad.ADSdkSF.show:异常")
            e.printStackTrace()
        }
    }

    fun load() {
        try {
            //表示已经开始加载广告
            isCalleLoad = true
            // Clearing isLoaded lets a repeated load() make show() wait for the new result.
            isLoaded = false
            // When AdSdk.sConfig is null, nothing is requested and the splash ends with failure.
            // Otherwise a new PlatformUtil is built from the splash config fields, with this
            // object as its callback target.
            AdSdk.sConfig?.let { sConfig ->
                mAdSdkPlatformUtil =
                        PlatformUtil(
                            "AdType_splash_feed", sConfig.kaipingYuansheng1, sConfig.kaipingYuansheng2,
                            sConfig.kaipingYuansheng3, sConfig.kaipingYuanshengGdt,
                            sConfig.kaipingYuanshengCsj, sConfig.kaipingYuanshengKs,
                            SplashPlatformListener(sConfig, this)
                        )
                // setBanKs(true) is applied before start(); the matching onKs callback below is
                // empty.
                mAdSdkPlatformUtil?.setBanKs(true)
                val mADSdkPlatformUtil = mAdSdkPlatformUtil
                if (mADSdkPlatformUtil != null) {
                    mADSdkPlatformUtil.start()
                } else {
                    AdLog.e("pro.dxys.ad.ADSdkSF.failPlatform:mADSdkPlatformUtil为null")
                }
            } ?: onComplete(false, "pro.dxys.ad.ADSdkSF.load:开屏f时初始化异常")

        } catch (e: Throwable) {
            onComplete(false, "pro.dxys.ad.ADSdkSF.load:异常")
            e.printStackTrace()

        }
    }

    /**
     * Created anew by each load(). failPlatform and onComplete forward to it and only log when it
     * is still null, for example before load().
     */
    private var mAdSdkPlatformUtil: PlatformUtil? = null// 开屏广告平台

    /**
     * Connects PlatformUtil's choice of platform to the matching load method. onFailed ends the
     * whole splash with failure, and onKs does nothing.
     */
    private class SplashPlatformListener(
        val sConfig: AdConfig,
        val splashAd: SplashAd
    ) : PlatformUtil.PlatformCallback {
        override fun onKs() {
        }

        override fun onGdt() {
            splashAd.loadGdt(sConfig)
        }

        override fun onCsj() {
            splashAd.loadCsj(sConfig)
        }

        override fun onFailed(msg: String) {
            splashAd.onComplete(
                false, msg
            )
        }

    }

    /**
     * showPlatform is set first, so a failure or completion from here on is attributed to "c". An
     * empty slot id fails the platform without sending any request.
     */
    private fun loadCsj(sConfig: AdConfig) {
        try {
            showPlatform = "c"
            if (sConfig.csjKaipingYuansheng == "") {
                failPlatform("pro.dxys.ad.ADSdkSF.loadCsj:csj开屏f广告位id为空", "c")
                return
            }
            //5s后检查广告是否加载成功，未成功则判定该平台失败
            handler.postDelayed(object : Runnable {
                override fun run() {
                    if ((csjSplash == null) && !isCsjFail) {
                        failPlatform("pro.dxys.ad.ADSdkSF.loadCsj:csj开屏f加载超时", "c")
                    }
                }

            }, 5000)

            //设置广告请求参数
            val dpWidth: Int = DensityUtil.px2dp(context, ScreenUtil.getScreenWidth(context))
            val dpHeight: Double = PreciseMath.div(dpWidth.toDouble(), 0.5625)
            val adSlot = AdSlot.Builder().setCodeId(sConfig.csjKaipingYuansheng).setSupportDeepLink(true)
                //一次请求广告的数量
                .setAdCount(1)
                //期望模板广告view的size,单位dp
                .setExpressViewAcceptedSize(dpWidth.toFloat(), dpHeight.toFloat())
                .build()
            // The result arrives in CsjLoadListener, which renders the ad and then builds the
            // layout.
            val tt_ad_native = TTAdSdk.getAdManager().createAdNative(context)
            tt_ad_native.loadNativeExpressAd(adSlot, CsjLoadListener(this, sConfig))
        } catch (e: Exception) {
            failPlatform("pro.dxys.ad.AdSdkSF.loadCsj:异常", "c")
            e.printStackTrace()
        }

    }

    /**
     * Only "c" and "g" set a failure flag; any other code is still logged and forwarded. The
     * platform code is passed to mAdSdkPlatformUtil.failedPlatform, and a further platform or the
     * final failure comes back through SplashPlatformListener.
     */
    private fun failPlatform(msg: String, platform: String) {
        try {
            when (platform) {
                "c" -> isCsjFail = true
                "g" -> isGdtFail = true
            }
            AdLog.e(msg)
            if (mAdSdkPlatformUtil != null) {
                mAdSdkPlatformUtil?.failedPlatform(platform)
            } else {
                AdLog.e("pro.dxys.ad.ADSdkSF.failPlatform:mADSdkPlatformUtil为null")
            }
        } catch (e: Throwable) {
            onComplete(false, "pro.dxys.ad.ADSdkSF.failPlatform:异常")
            e.printStackTrace()
        }

    }

    /**
     * Follows the same pattern as loadCsj: it tags the platform as "g", fails on an empty slot id,
     * arms a 5-second timeout that checks gdtSplash, and sends the request.
     */
    private fun loadGdt(sConfig: AdConfig) {
        try {
            showPlatform = "g"
            if (sConfig.gdtKaipingYuansheng == "") {
                failPlatform("pro.dxys.ad.ADSdkSF.loadGdt:gdt开屏f广告位id为空", "g")
                return
            }
            //5s后检查广告是否加载成功，未成功则判定该平台失败
            handler.postDelayed(object : Runnable {
                override fun run() {
                    if (gdtSplash == null && !isGdtFail) {
                        failPlatform("pro.dxys.ad.AdSdkSF.loadGdt:gdt开屏f加载超时", "g")
                    }
                }

            }, 5000)

            val nativeUnifiedAD = NativeUnifiedAD(context, sConfig.gdtKaipingYuansheng, GdtUnifiedListener(this, sConfig))

            // Requests one ad; the result or the error arrives in GdtUnifiedListener.
            nativeUnifiedAD.loadData(1)
        } catch (e: Exception) {
            failPlatform("pro.dxys.ad.ADSdkSF.loadGdt:gdt异常", "g")
            e.printStackTrace()
        }

    }

    /**
     * Acts only after onRenderSuccess has stored csjInflateView. Posting to adContainer runs
     * CsjShowRunnable on the main thread from the container's queue, where it reads the
     * container's height. A null container ends the splash with failure.
     */
    private fun showCsj() {
        try {
            csjInflateView?.let {
                adContainer?.post(CsjShowRunnable(this))
                    ?: onComplete(false, "pro.dxys.ad.AdSdkSF.showCsj:广告容器未传入")

            }
        } catch (e: Exception) {
            failPlatform("pro.dxys.ad.AdSdkSF.showCsj:异常", "c")
            e.printStackTrace()
        }

    }

    /**
     * Unlike showCsj, a missing inflated view counts as a platform failure here. The container is
     * passed twice to GdtShowRunnable.
     */
    private fun showGdt() {
        try {
            gdtInflateView?.let {
                adContainer?.post(GdtShowRunnable(adContainer!!, adContainer!!, this))
                    ?: onComplete(false, "pro.dxys.ad.AdSdkSF.showGdt:广告容器未传入")
            } ?: failPlatform("pro.dxys.ad.AdSdkSF.show:gdtAdInflateView为null", "g")

        } catch (e: Exception) {
            failPlatform("pro.dxys.ad.AdSdkSF.showGdt:异常", "g")
            e.printStackTrace()
        }

    }

    /**
     * Success path used by the skip views and by the end of either countdown.
     */
    private fun onComplete() {
        onComplete(true, "成功")
    }

    /**
     * The timer is cancelled before anything else, so no further tick can re-enter this method.
     */
    private fun onComplete(success: Boolean, msg: String) {
        try {
            timer?.cancel()
            timer = null
            AdLog.e(msg)

            // While paused, only the need to finish is recorded, and the listener is not called.
            if (sIsSplashPaused) {
                sIsNeedJumpWhenResume = true
                return
            }
            if (isCanJumpOnComplete) {
                isCanJumpOnComplete = false
                if (mAdSdkPlatformUtil != null) {
                    mAdSdkPlatformUtil?.success(showPlatform)
                } else {
                    AdLog.e("pro.dxys.ad.ADSdkSF.onComplete:mADSdkPlatformUtil为空")
                }
                // On failure only, HttpUtil.upload(2, 3) is called before the listener is
                // notified.
                if (!success) {
                    HttpUtil.upload(2, 3)
                }
                onLis.onComplete(
                    success, msg
                )
                timer?.cancel()
                timer = null
                // Both ad objects are destroyed after the listener has been told, whichever
                // platform was shown.
                gdtSplash?.destroy()
                csjSplash?.destroy()
            }
        } catch (e: Throwable) {
            // If the completion path throws, onLis is told about the failure directly, bypassing
            // the isCanJumpOnComplete guard.
            onLis.onComplete(
                false, "pro.dxys.ad.ADSdkSF.onComplete(boolean, java.lang.String):异常"
            )
            e.printStackTrace()
        }

    }

    /**
     * Handles the express-ad request. Every callback is ignored once the platform has been marked
     * failed, so a late answer after the timeout has no effect.
     */
    @SuppressLint("InflateParams")
    private class CsjLoadListener(val splashAd: SplashAd, private val sConfig: AdConfig) :
        TTAdNative.NativeExpressAdListener {

        override fun onError(code: Int, msg: String?) {
            if (!splashAd.isCsjFail) {
                splashAd.failPlatform("pro.dxys.ad.ADSdkSF.loadCsj:csj开屏f失败:code:$code,msg:$msg", "c")
            }
        }

        override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
            if (!splashAd.isCsjFail) {
                try {
                    if (ads == null || ads.size <= 0) {
                        splashAd.failPlatform("pro.dxys.ad.AdSdkSF.loadCsj:csj广告数量为0", "c")
                        return
                    }
                    // Only the first ad is used. Storing it in csjSplash satisfies the timeout
                    // check, and render() then reports back through CsjExpressInteractionListener.
                    val ad = ads[0]
                    splashAd.csjSplash = ad
                    ad.setExpressInteractionListener(CsjExpressInteractionListener(this))
                    ad.render()
                } catch (e: Exception) {
                    splashAd.failPlatform("pro.dxys.ad.AdSdkSF.loadCsj.onNativeExpressAdLoad:异常", "c")
                    e.printStackTrace()
                }

            }
        }

        /**
         * Forwards clicks and impressions to onLis and to HttpUtil.upload, turns render failures
         * into platform failures, and builds the splash layout once render succeeds.
         */
        private class CsjExpressInteractionListener(private val csjLoadListener: CsjLoadListener) :
            TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(view: View?, type: Int) {
                csjLoadListener.splashAd.onLis.onAdClick()
                HttpUtil.upload(2, 2)
            }

            override fun onAdShow(view: View?, type: Int) {
                csjLoadListener.splashAd.onLis.onAdShow()
                HttpUtil.upload(2, 1)
            }

            override fun onRenderFail(view: View?, msg: String?, code: Int) {
                csjLoadListener.splashAd.failPlatform("pro.dxys.ad.AdSdkSF.loadCsj:code:$code msg:$msg", "c")
            }

            override fun onRenderSuccess(adView: View?, width: Float, height: Float) {
                val splashAd = csjLoadListener.splashAd
                val sConfig = csjLoadListener.sConfig
                try {
                    //返回view的宽高 单位 dp
                    splashAd.csjAdView = adView
                    // Kept so that CsjShowRunnable can convert it to pixels and scale the ad view
                    // vertically.
                    splashAd.csjAdHeightDp = height

                    // Type 0 or 1 inflates adsdk_splash_f1_c and remembers its rl_jumpParent. Any
                    // other value inflates adsdk_splash_f2_c and gives six strip views empty click
                    // listeners.
                    val csjInflateView = when (sConfig.kaiPingYuanShengLeiXing) {
                        1, 0 -> {
                            (View.inflate(splashAd.context, R.layout.adsdk_splash_f1_c, null) as ViewGroup).also { inflateView ->
                                splashAd.rl_jumpParent_csj = inflateView.findViewById(R.id.rl_jumpParent)
                            }
                        }
                        else -> {
                            (View.inflate(splashAd.context, R.layout.adsdk_splash_f2_c, null) as ViewGroup).also {
                                // An empty OnClickListener makes the view clickable, so touches on
                                // these strips are consumed instead of passing to views behind
                                // them.
                                it.findViewById<View>(R.id.v_clickad_above).setOnClickListener {
                                }
                                it.findViewById<View>(R.id.v_clickad_bottom)
                                    .setOnClickListener {
                                    }
                                it.findViewById<View>(R.id.v_clickad_left1).setOnClickListener {
                                }
                                it.findViewById<View>(R.id.v_clickad_right1).setOnClickListener {
                                }
                                it.findViewById<View>(R.id.v_clickad_left2).setOnClickListener {
                                }
                                it.findViewById<View>(R.id.v_clickad_right2).setOnClickListener {
                                }
                            }
                        }
                    }
                    splashAd.csjInflateView = csjInflateView
                    splashAd.tv_jump_csj = csjInflateView.findViewById(R.id.tv_jump)
                    splashAd.rl_clickAd_csj = csjInflateView.findViewById(R.id.rl_clickAd)
                    splashAd.iv_logo_csj = csjInflateView.findViewById(R.id.iv_logo)
                    // 跳过按钮放大
                    val vJump = csjInflateView.findViewById<View>(R.id.v_jump)
                    val vJumpLayoutParams = vJump.layoutParams
                    vJumpLayoutParams.width = DensityUtil.dp2px(splashAd.context, sConfig.daxiaoKaipingYuanshengKuanC)
                    vJump.layoutParams.height = DensityUtil.dp2px(splashAd.context, sConfig.daxiaoKaipingYuanshengGaoC)
                    vJump.setOnClickListener { splashAd.onComplete() }
                    // This adContainer is a RelativeLayout inside the inflated layout, not the
                    // caller's container; the rendered ad view goes into it, laid out above the
                    // view R.id.v.
                    val adContainer = csjInflateView.findViewById<View>(R.id.adContainer) as RelativeLayout

                    val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                    layoutParams.addRule(RelativeLayout.ABOVE, R.id.v)
                    // 让广告的坐标 到某一个角  负值越大 表示 在左上角越偏 正值越大 在右下角越偏
                    layoutParams.topMargin = -2000
                    adContainer.addView(splashAd.csjAdView, layoutParams)
                    // isLoaded is set only after the layout is fully built, so a show() that
                    // arrives now can run showCsj immediately.
                    splashAd.isLoaded = true
                    splashAd.onLis.onAdLoaded()
                    if (splashAd.isNeedShowWhenLoad) {
                        splashAd.showCsj()
                    }
                } catch (e: Exception) {
                    splashAd.failPlatform("pro.dxys.ad.AdSdkSF.loadCsj异常", "c")
                    e.printStackTrace()
                }

            }

        }
    }

    /**
     * Handles the unified native ad request. onADLoaded does nothing once the platform has failed,
     * and any exception in it fails the "g" platform.
     */
    private class GdtUnifiedListener(
        val splashAd: SplashAd,
        private val sConfig: AdConfig
    ) : NativeADUnifiedListener {

        override fun onADLoaded(adList: MutableList<NativeUnifiedADData>?) {
            try {
                if (!splashAd.isGdtFail) {
                    if (adList == null || adList.size == 0) {
                        splashAd.failPlatform("pro.dxys.ad.AdSdkSF.loadGdt:广告数量为0", "g")
                        return
                    }
                    // Only the first ad is used, and storing it satisfies the loadGdt timeout
                    // check.
                    splashAd.gdtSplash = adList[0]
                    splashAd.gdtSplash?.let { nativeUnifiedADData ->
                        if (AdSdk.isOpenDownloadConfirm()) {
                            nativeUnifiedADData.setDownloadConfirmListener(GdtDownloadConfirmListener())
                        }
                        // Same layout choice as the other platform: type 0 or 1 uses
                        // adsdk_splash_f1_g with a countdown parent, and other values use
                        // adsdk_splash_f2_g with click-absorbing strips.
                        val gdtInflateView = when (sConfig.kaiPingYuanShengLeiXing) {
                            1, 0 -> {
                                (View.inflate(splashAd.context, R.layout.adsdk_splash_f1_g, null) as ViewGroup).also { inflateView ->
                                    splashAd.rl_jumpParent_gdt = inflateView.findViewById(R.id.rl_jumpParent)
                                }
                            }
                            else -> {
                                (View.inflate(splashAd.context, R.layout.adsdk_splash_f2_g, null) as ViewGroup).also {
                                    it.findViewById<View>(R.id.v_clickad_above)
                                        .setOnClickListener {
                                        }
                                    it.findViewById<View>(R.id.v_clickad_bottom)
                                        .setOnClickListener {
                                        }
                                    it.findViewById<View>(R.id.v_clickad_left1).setOnClickListener {
                                    }
                                    it.findViewById<View>(R.id.v_clickad_right1).setOnClickListener {
                                    }
                                    it.findViewById<View>(R.id.v_clickad_left2).setOnClickListener {
                                    }
                                    it.findViewById<View>(R.id.v_clickad_right2).setOnClickListener {
                                    }
                                }
                            }
                        }
                        splashAd.gdtInflateView = gdtInflateView
                        splashAd.tv_jump_gdt = gdtInflateView.findViewById(R.id.tv_jump)
                        splashAd.rl_clickAd_gdt = gdtInflateView.findViewById(R.id.rl_clickAd)
                        val vJump = gdtInflateView.findViewById<View>(R.id.v_jump)
                        val vJumpLayoutParams = vJump.layoutParams
                        vJumpLayoutParams.width = DensityUtil.dp2px(splashAd.context, sConfig.daxiaoKaipingYuanshengKuanG)
                        vJump.layoutParams.height = DensityUtil.dp2px(splashAd.context, sConfig.daxiaoKaipingYuanshengGaoG)
                        vJump.setOnClickListener(GdtSkipClickListener(this))

                        // 整个广告的根容器
                        val nativeAdContainer = gdtInflateView.findViewById<NativeAdContainer>(R.id.nativeAdContainer)
                        // When adPatternType is 2, the ad is bound to a MediaView with video
                        // options, and isLoaded is left for GdtMediaListener.onVideoInit to set.
                        // Otherwise it is bound to an ImageView and counts as loaded at once.
                        if (nativeUnifiedADData.adPatternType == 2) {
                            splashAd.mv_ad_gdt = gdtInflateView.findViewById(R.id.mv_ad)
                            splashAd.mv_ad_gdt!!.visibility = View.VISIBLE
                            // 绑定广告根容器和点击区域
                            nativeUnifiedADData.bindAdToView(splashAd.context, nativeAdContainer, null, listOf(splashAd.mv_ad_gdt))
                            //配置视频控件播放行为
                            val builder = VideoOption.Builder()
                            val videoOption = builder.setAutoPlayPolicy(2).setNeedProgressBar(false).build()
                            nativeUnifiedADData.bindMediaView(splashAd.mv_ad_gdt, videoOption, GdtMediaListener(this))

                        } else {
                            splashAd.iv_ad_gdt = gdtInflateView.findViewById(R.id.iv_ad)
                            splashAd.iv_ad_gdt?.visibility = View.VISIBLE
                            val imageViewList = mutableListOf<ImageView>()
                            imageViewList.add(splashAd.iv_ad_gdt!!)
                            // 绑定广告根容器和点击区域
                            nativeUnifiedADData.bindAdToView(splashAd.context, nativeAdContainer, null, listOf(splashAd.iv_ad_gdt))
                            // 将图片控件通知给SDK用于展示内容
                            nativeUnifiedADData.bindImageViews(imageViewList, null)
                            // The image case is ready as soon as the views are bound, so a pending
                            // show() is served right here.
                            splashAd.isLoaded = true
                            splashAd.onLis.onAdLoaded()
                            if (splashAd.isNeedShowWhenLoad) {
                                splashAd.showGdt()
                            }
                        }
                        // The event listener starts the countdown on exposure and forwards clicks
                        // and errors.
                        nativeUnifiedADData.setNativeAdEventListener(GdtEventListener(this))
                    }
                }
            } catch (e: Throwable) {
                splashAd.failPlatform("pro.dxys.ad.AdSdkSF.loadGdt:gdt异常", "g")
                e.printStackTrace()
            }

        }

        /**
         * A no-ad answer fails the "g" platform unless it has already failed, for example by
         * timeout.
         */
        override fun onNoAD(adError: AdError?) {
            if (!splashAd.isGdtFail) {
                try {
                    splashAd.failPlatform(
                            "pro.dxys.ad.AdSdkSF.loadGdt:gdt开屏f广告失败:code:${adError?.errorCode}" +
                                    "  msg:${adError?.errorMsg}", "g"
                    )
                } catch (e: Throwable) {
                    splashAd.failPlatform("pro.dxys.ad.AdSdkSF.loadGdt:gdt异常", "g")
                    e.printStackTrace()

                }

            }
        }

        /**
         * Shows DownloadConfirmDialog with the activity, type, message and callback that the SDK
         * supplies.
         */
        private class GdtDownloadConfirmListener : DownloadConfirmListener {
            override fun onDownloadConfirm(
                currentActivity: Activity?,
                type: Int,
                message: String?,
                injected: DownloadConfirmCallBack?
            ) {
                DownloadConfirmDialog(currentActivity, type, message, injected).show()
            }

        }

        /**
         * Skip tap on this platform's layout; it completes the splash as a success.
         */
        private class GdtSkipClickListener(private val gdtUnifiedListener: GdtUnifiedListener) :
            View.OnClickListener {

            override fun onClick(v: View) {
                gdtUnifiedListener.splashAd.onComplete()
            }

        }

        private class GdtMediaListener(private val gdtUnifiedListener: GdtUnifiedListener) :
            NativeADMediaListener {
            override fun onVideoReady() {
            }

            /**
             * Marks the video ad loaded only the first time. Later init calls return early, so
             * onAdLoaded and showGdt are not repeated.
             */
            override fun onVideoInit() {
                gdtUnifiedListener.splashAd.let { splashAd ->
                    if (splashAd.isLoaded) {
                        return
                    }
                    splashAd.isLoaded = true
                    splashAd.onLis.onAdLoaded()
                    if (splashAd.isNeedShowWhenLoad) {
                        splashAd.showGdt()
                    }

                }

            }

            /**
             * Video errors count as a platform failure only before the ad is loaded and while the
             * platform has not already failed.
             */
            override fun onVideoError(error: AdError?) {
                gdtUnifiedListener.splashAd.let { splashAd ->
                    if (!splashAd.isLoaded && !splashAd.isGdtFail) {
                        splashAd.failPlatform(
                            "pro.dxys.ad.AdSdkSF.loadGdt:onVideoError: code:" +
                                    "${error?.errorCode} msg:${error?.errorMsg}", "g"
                        )
                    }
                }
            }

            override fun onVideoPause() {
            }

            override fun onVideoStop() {
            }

            override fun onVideoStart() {
            }

            override fun onVideoCompleted() {
            }

            override fun onVideoLoading() {
            }

            override fun onVideoLoaded(videoDuration: Int) {
            }

            override fun onVideoClicked() {
            }

            override fun onVideoResume() {
            }
        }

        private class GdtEventListener(private val gdtUnifiedListener: GdtUnifiedListener) :
            NativeADEventListener {
            /**
             * The countdown on this platform starts at exposure, not when the layout is added, and
             * the impression is reported with HttpUtil.upload(2, 1).
             */
            override fun onADExposed() {
                gdtUnifiedListener.splashAd.gdtStartTime()
                HttpUtil.upload(
                    2,
                    1
                )
            }

            override fun onADStatusChanged() {}
            /**
             * Unlike the video error handler, this fails the platform regardless of isLoaded.
             */
            override fun onADError(error: AdError?) {
                gdtUnifiedListener.splashAd.failPlatform(
                    "pro.dxys.ad.AdSdkSF.loadGdt:onVideoError: code:" +
                            "${error?.errorCode} msg:${error?.errorMsg}", "g"
                )
            }

            override fun onADClicked() {
                gdtUnifiedListener.splashAd.onLis.onAdClick()
                HttpUtil.upload(2, 2)
            }
        }
    }

    /**
     * Makes the countdown views visible and starts a new timer whose first tick is 1 s away; an
     * exception here fails the "g" platform.
     */
    private fun gdtStartTime() {
        try {
            rl_jumpParent_gdt?.visibility = View.VISIBLE //显示倒数布局
            rl_clickAd_gdt?.visibility = View.VISIBLE
            tv_jump_gdt?.visibility = View.VISIBLE
            timer = Timer()
            timer?.schedule(GdtCountdownTask(this), 1000, 1000)

        } catch (e: Exception) {
            failPlatform("pro.dxys.ad.AdSdkSF.gdtStartTime:异常", "g")
            e.printStackTrace()
        }

    }

    /**
     * Runs on the timer's thread and only posts the real work to the main-thread handler.
     */
    private class GdtCountdownTask(private val splashAd: SplashAd) : TimerTask() {

        override fun run() {
            splashAd.handler.post(GdtCountdownTick(this))
        }

        private class GdtCountdownTick(private val gdtCountdownTask: GdtCountdownTask) : Runnable {

            /**
             * Decrements the shared timeRemain; once it drops below 0 the splash completes,
             * otherwise the new value is written into tv_jump_gdt.
             */
            override fun run() {
                val splashAd = gdtCountdownTask.splashAd
                splashAd.timeRemain--
                if (splashAd.timeRemain < 0) {
                    splashAd.onComplete()
                } else {
                    splashAd.tv_jump_gdt?.text = "跳过 ${splashAd.timeRemain}"
                }
            }
        }
    }

    /**
     * Adds the inflated layout to the caller's container, stretches the ad view vertically,
     * reveals the click, logo and countdown views, and starts the countdown, all on the main
     * thread.
     */
    private class CsjShowRunnable(private val splashAd: SplashAd) : Runnable {

        override fun run() {
            try {
                val csjAdView = splashAd.csjAdView
                if (csjAdView == null) {
                    splashAd.failPlatform("pro.dxys.ad.AdSdkSF.showCsj:csjAdView为空", "c")
                    return
                }

                splashAd.adContainer!!.addView(splashAd.csjInflateView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                // pivotY equals the ad's own height in pixels, so scaling keeps the bottom edge
                // fixed and the view grows upward. For example, a 1920 px container and a 1600 px
                // ad give a ratio of 1.2 and a scaleY of 1.3; when the container is not taller,
                // scaleY is 1.1.
                val dp2px = DensityUtil.dp2px(csjAdView.context, splashAd.csjAdHeightDp)
                splashAd.adContainer!!.let { adContainer ->
                    val adContainerHeight = adContainer.height
                    val div = PreciseMath.div(adContainerHeight.toDouble(), dp2px.toDouble())
                    if (adContainerHeight > dp2px) {
                        csjAdView.pivotY = dp2px.toFloat()
                        csjAdView.scaleY = div.toFloat() + 0.1f
                    } else {
                        csjAdView.pivotY = dp2px.toFloat()
                        csjAdView.scaleY = 1.1f
                    }

                    splashAd.rl_clickAd_csj?.visibility = View.VISIBLE //显示点击区域
                    splashAd.iv_logo_csj?.visibility = View.VISIBLE //显示logo布局
                    splashAd.rl_jumpParent_csj?.visibility = View.VISIBLE //显示倒数布局
                    splashAd.tv_jump_csj?.visibility = View.VISIBLE
                    // On this platform the countdown starts at show time, using the same shared
                    // timer field and the same timeRemain as the other platform.
                    splashAd.timer = Timer()
                    splashAd.timer?.schedule(CsjCountdownTask(this), 1000, 1000)
                }

            } catch (e: Exception) {
                splashAd.failPlatform("pro.dxys.ad.AdSdkSF.showCsj:异常", "c")
                e.printStackTrace()
            }

        }

        /**
         * Same tick logic as GdtCountdownTask: each tick is posted to the handler, timeRemain is
         * decremented, and the splash completes once it drops below 0; otherwise tv_jump_csj is
         * updated.
         */
        private class CsjCountdownTask(private val csjShowRunnable: CsjShowRunnable) :
            TimerTask() {

            override fun run() {
                csjShowRunnable.splashAd.handler.post(object : Runnable {
                    override fun run() {
                        val splashAd = csjShowRunnable.splashAd
                        splashAd.timeRemain--
                        if (splashAd.timeRemain < 0) {
                            splashAd.onComplete()
                        } else {
                            splashAd.tv_jump_csj?.text = "跳过 ${splashAd.timeRemain}"
                        }
                    }
                })
            }

        }
    }

    /**
     * Scales the video view, when there is one, to fit the container's width-to-height ratio
     * around 0.5625, then adds the inflated layout and reports onAdShow itself.
     */
    private class GdtShowRunnable(private val thisApply: ViewGroup, private val adContainer: ViewGroup,
                                  private val splashAd: SplashAd) : Runnable {

        override fun run() {
            try {
                splashAd.mv_ad_gdt?.let { mv_ad ->
                    val adContainerWidth = adContainer.width.toDouble()
                    val adContainerHeight = adContainer.height.toDouble()
                    val adContainerRate = PreciseMath.div(adContainerWidth, adContainerHeight)
                    // A ratio of exactly 0.5625 needs no scaling.
                    if (adContainerRate == 0.5625) {
                    } else if (adContainerRate < 0.5625) {
                        // For a narrower container, for example 1080 x 2400 (ratio 0.45), maxSize
                        // = 1080 / 0.5625 = 1920 and minSize = 2400 / 1920 = 1.25, so scaleY is
                        // 1.25 around pivotY 960.
                        val maxSize = PreciseMath.div(adContainerWidth, 0.5625)
                        val minSize = PreciseMath.div(adContainerHeight, maxSize)
                        mv_ad.pivotY = (maxSize / 2).toFloat()
                        mv_ad.scaleY = minSize.toFloat()
                    } else if (adContainerRate > 0.5625) {
                        // For a wider container, for example 1080 x 1600 (ratio 0.675), rate =
                        // 1080 / (1600 x 0.5625 = 900) = 1.2, which becomes scaleX.
                        val rate = PreciseMath.div(adContainerWidth, PreciseMath.mul(adContainerHeight, 0.5625))
                        mv_ad.scaleX = rate.toFloat()
                    }

                }

                // The image ad has no mv_ad_gdt, so it skips the scaling and is only added here,
                // filling the container.
                adContainer.addView(splashAd.gdtInflateView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                splashAd.onLis.onAdShow()

            } catch (e: Exception) {
                splashAd.failPlatform("pro.dxys.ad.AdSdkSF.showGdt:异常", "g")
                e.printStackTrace()
            }

        }

    }
}
