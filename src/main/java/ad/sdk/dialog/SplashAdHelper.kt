/*
 * Loads and shows one splash ad from one of three ad SDKs (CSJ, SplashAD and KsSplashScreenAd)
 * into a caller-supplied ViewGroup, and reports progress to an AdEventListener. load() builds a
 * PlatformUtil from AdSdk.sConfig, and its callback dispatches to loadCsj, loadGdt or loadKs. Each
 * loader records its platform letter in showPlatform; its success callback sets isLoaded and, if
 * show() already asked, displays the ad at once. Loader errors go to failPlatform, which hands the
 * platform letter back to PlatformUtil, while ad endings and hard failures go through onComplete,
 * which forwards to the listener once. show() may be called before load(), after it or instead of
 * it, and succeeds only once per instance.
 */
package ad.sdk.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsSplashScreenAd
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import ad.sdk.dialog.bean.AdConfig.ConfigData as AdConfig
import ad.sdk.dialog.listener.AdEventListener
import ads.sdk.util.AdLog
import ads.sdk.util.DensityUtil
import ads.sdk.util.HttpUtil
import ads.sdk.util.PlatformUtil

/**
 * adContainer is a var because show(ViewGroup) can replace it; the loaders read the field when
 * they run, so a container set after load() is still used for display. onLis receives the loaded,
 * show, click and complete events from every platform.
 */
class SplashAdHelper(val context: Context, var adContainer: ViewGroup?, val onLis: AdEventListener) {
    /**
     * Only read by loadGdt: true makes the SplashAD fetch and display in adContainer in one step,
     * false fetches only and leaves display to show() or onADLoaded.
     */
    private var isAutoShow = false//是否自动展示广告(指定容器后)(目前仅能对应gdt)
    /**
     * Set by load(); show() uses it to tell whether a load is already running or must be started.
     */
    private var isCalleLoad = false
    /**
     * Reset to false at each load() and set by the CSJ render-success, SplashAD onADLoaded and KS
     * load callbacks; show() displays immediately only when it is true.
     */
    private var isLoaded = false//广告是否加载完成
    /**
     * Set by show() when no ad is ready yet; each platform's success callback checks it and
     * displays the ad right after loading.
     */
    private var isNeedShowWhenLoad = false//加载后是否需要赶紧展示
    /**
     * Set by the first show(); any later call reports failure to the listener without displaying.
     */
    private var isShowed = false//广告是否都只展示一次

    /**
     * Filled by the KS load callback and turned into a view only in showKs.
     */
    private var ksSplash: KsSplashScreenAd? = null//快手开屏
    /**
     * Created in loadGdt before fetching, so onADLoaded and show() can call showAd on it.
     */
    private var gdtSplash: SplashAD? = null//广点通开屏
    /**
     * Set when CSJ rendering succeeds; showCsj adds its splashView to the container.
     */
    private var csjSplashAd: CSJSplashAd? = null//穿山甲开屏


    //加载平台工具
    private var mAdSdkPlatformUtil: PlatformUtil? = null

    //是否需要在onResume时跳过(也就是在onPause时没跳过,出去再回来时(onResume时),是否跳过)
    private var sIsNeedJumpWhenResume = false
    /**
     * While true, onComplete does not notify the listener and only sets sIsNeedJumpWhenResume.
     */
    private var sIsSplashPaused = false

    //展示时是否可以跳转界面
    private var isCanJumpOnComplete = true

    //展示广告所在平台
    private var showPlatform = ""

    //用于指定宽高加载开屏
    private var loadWithSize_width = 0//宽
    /**
     * Both values must be nonzero for loadCsj to use them; if either is 0 it falls back to
     * measuring adContainer. For example, loadWithSize(1080, 0) still measures the container.
     */
    private var loadWithSize_height = 0//高


    /**
     * 加载平台失败
     */
    private fun failPlatform(errorMsg: String, platform: String) {
        // Logs the error and passes the platform letter ("c", "g" or "k") to
        // PlatformUtil.failedPlatform. It does not call onComplete itself, so ending the flow
        // after a platform failure goes through PlatformUtil's callback, such as onFailed, which
        // load() routes to onComplete(false, ...).
        try {
            AdLog.e(errorMsg)
            if (mAdSdkPlatformUtil != null) {
                mAdSdkPlatformUtil!!.failedPlatform(platform)
            } else {
                AdLog.e("pro.dxys.ad.ADSdkS.failPlatform:mADSdkPlatformUtil为null")
            }
        } catch (e: Throwable) {
            // The flow ends here with a failed completion only if reporting to PlatformUtil
            // throws.
            onComplete(false, "pro.dxys.ad.ADSdkS.failPlatform:异常")
            e.printStackTrace()
        }

    }

    /**
     * ----------------------------------------穿山甲加载平台---------------------------------------------------
     */
    private fun loadCsj(config: AdConfig) {
        // Records "c" before any check, so a later onComplete or show() attributes the outcome to
        // CSJ. The splash size comes from loadWithSize when both values were given, otherwise from
        // adContainer once it is laid out; with neither, the load ends through onComplete(false,
        // ...) rather than failPlatform.
        try {
            showPlatform = "c"
            // An empty slot id counts as a CSJ platform failure, not as a completion.
            if (config.csjKaiping != "") {
                val ttAdManager = TTAdSdk.getAdManager()
                // A null TTAdManager is treated as the SDK not being initialized and fails the
                // platform.
                if (ttAdManager != null) {
                    if (loadWithSize_width != 0 && loadWithSize_height != 0) {
                        try {
                            loadCsjWithSize(ttAdManager, config, loadWithSize_width, loadWithSize_height)
                        } catch (e: Throwable) {
                            failPlatform("pro.dxys.ad.ADSdkS.loadCsj:csj异常", "c")
                            e.printStackTrace()
                        }
                    } else if (adContainer != null) {
                        // Posting defers measuring until the container's pending layout pass,
                        // since width and height read as 0 before the view is laid out. The lambda
                        // re-reads adContainer because show(ViewGroup) may have changed the field
                        // by the time it runs.
                        adContainer?.post {
                            val tempContainer = adContainer
                            if (tempContainer != null) {
                                try {
                                    // A container that is not VISIBLE ends the flow with a failed
                                    // completion instead of loading with a size that may be 0.
                                    if (tempContainer.visibility == View.VISIBLE) {
                                        val width = tempContainer.width
                                        val height = tempContainer.height
                                        // Sizes here are in pixels; loadCsjWithSize converts them
                                        // to dp for the express size.
                                        loadCsjWithSize(ttAdManager, config, width, height)
                                    } else {
                                        onComplete(
                                            false,
                                            "pro.dxys.ad.AdSdkS.loadCsj:load时广告容器不可见，且未传入宽高"
                                        )
                                    }
                                } catch (e: Throwable) {
                                    failPlatform("pro.dxys.ad.ADSdkS.loadCsj:csj异常", "c")
                                    e.printStackTrace()
                                }
                            } else {
                                onComplete(
                                    false,
                                    "pro.dxys.ad.AdSdkS.loadCsj:load时未传入广告容器,且未传入宽高"
                                )
                            }
                        }
                    } else {
                        onComplete(false, "pro.dxys.ad.AdSdkS.loadCsj:load时未传入广告容器,且未传入宽高")
                    }
                } else {
                    failPlatform("pro.dxys.ad.ADSdkS.loadCsj:csj未初始化", "c")
                }
            } else {
                failPlatform("pro.dxys.ad.AdSdkS.loadCsj:csj广告位id为空", "c")
            }
        } catch (e: Throwable) {
            failPlatform("pro.dxys.ad.ADSdkS.loadCsj:csj异常", "c")
            e.printStackTrace()
        }
    }

    /**
     * 加载穿山甲
     *
     * @param ttAdManager   TTAdManager,获得TTAdManager
     * @param width  加载的广告宽
     * @param height 加载的广告高
     */
    private fun loadCsjWithSize(
        ttAdManager: TTAdManager,
        config: AdConfig,
        width: Int,
        height: Int
    ) {
        // Builds the slot with the image size in pixels and the express view size converted to dp
        // through DensityUtil.px2dpReal, then requests the splash; the result arrives through the
        // listener callbacks below.
        val adNative = ttAdManager.createAdNative(context)
        val expressViewWidth = DensityUtil.px2dpReal(context, width)
        val expressViewHeight = DensityUtil.px2dpReal(context, height)
        adNative.loadSplashAd(AdSlot.Builder()
            .setCodeId(config.csjKaiping)
            .setImageAcceptedSize(width, height)
            .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
            .build(), object : TTAdNative.CSJSplashAdListener {
            // CSJ counts as loaded only here, after rendering, not in onSplashLoadSuccess. setUp
            // runs before showCsj so that close events already reach onComplete.
            override fun onSplashRenderSuccess(p0: CSJSplashAd?) {
                try {
                    isLoaded = true
                    csjSplashAd = p0
                    setUp(csjSplashAd, onLis)
                    // If show() was called earlier, the ad is displayed before onAdLoaded is sent,
                    // so the listener hears about loading after the view is already in the
                    // container.
                    if (isNeedShowWhenLoad) showCsj()
                    onLis.onAdLoaded()
                } catch (e: Throwable) {
                    failPlatform("pro.dxys.ad.ADSdkS.loadCsj:csj异常", "c")
                    e.printStackTrace()
                }
            }

            // Left empty, so loading alone does not mark the ad as loaded.
            override fun onSplashLoadSuccess() {
            }

            // Load and render failures both go to failPlatform("c"), not to onComplete.
            override fun onSplashLoadFail(p0: CSJAdError?) {
                try {
                    failPlatform("pro.dxys.ad.ADSdkS.loadCsj:csj加载失败:code:${p0?.code},msg:${p0?.msg}", "c")
                } catch (e: Throwable) {
                    failPlatform("pro.dxys.ad.ADSdkS.loadCsj:csj异常", "c")
                    e.printStackTrace()
                }
            }

            override fun onSplashRenderFail(p0: CSJSplashAd?, p1: CSJAdError?) {
                try {
                    failPlatform("pro.dxys.ad.ADSdkS.loadCsj:csj开屏渲染失败:code:${p1?.code},msg:${p1?.msg}", "c")
                } catch (e: Throwable) {
                    failPlatform("pro.dxys.ad.ADSdkS.loadCsj:csj异常", "c")
                    e.printStackTrace()
                }
            }
        }, 5000)
    }

    /**
     * Attaches the show, click and close callbacks to the rendered CSJ ad. A null ad is skipped by
     * the safe call, which leaves no close event to end the flow.
     */
    private fun setUp(p0: CSJSplashAd?, onLis: AdEventListener) {
        p0?.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
            override fun onSplashAdShow(p0: CSJSplashAd?) {
                // Reports through HttpUtil.upload before notifying the listener; the same pair of
                // arguments is used for the show event on all three platforms.
                HttpUtil.upload(1, 1)
                onLis.onAdShow()
            }

            override fun onSplashAdClick(p0: CSJSplashAd?) {
                HttpUtil.upload(1, 2)
                onLis.onAdClick()
            }

            // Closing ends the flow as a success, whatever close type p1 carries.
            override fun onSplashAdClose(p0: CSJSplashAd?, p1: Int) {
                onComplete(true, "成功")
            }
        })
    }

    /**
     * ----------------------------------------广点通加载平台---------------------------------------------------
     */
    private fun loadGdt(config: AdConfig) {
        // Records "g", builds the SplashAD with the listener below, then either fetches and shows
        // in adContainer or fetches only, depending on isAutoShow. Failures inside the listener
        // clear adContainer before failing the platform, so a half-shown ad view is not left
        // behind.
        try {
            showPlatform = "g"
            if (config.gdtKaipingid != "") {
                // gdtSplash is assigned before fetching so that the callbacks below, which read
                // the field, find it set.
                gdtSplash =
                    SplashAD(context, config.gdtKaipingid, object : SplashADListener {
                        // Left empty; the show event is reported from onADExposure instead.
                        override fun onADPresent() {

                        }

                        override fun onADTick(p0: Long) {
                        }

                        override fun onADClicked() {
                            try {
                                HttpUtil.upload(1, 2)
                                onLis.onAdClick()
                            } catch (e: Throwable) {
                                adContainer?.removeAllViews()
                                failPlatform("pro.dxys.ad.ADSdkS.loadGdt:gdt异常", "g")
                                e.printStackTrace()
                            }
                        }

                        // Dismissal ends the flow as a success with an empty message.
                        override fun onADDismissed() {
                            try {
                                onComplete(true, "")
                            } catch (e: Throwable) {
                                adContainer?.removeAllViews()
                                failPlatform("pro.dxys.ad.ADSdkS.loadGdt:gdt异常", "g")
                                e.printStackTrace()
                            }
                        }

                        // A no-fill or load error clears the container and fails the platform.
                        override fun onNoAD(p0: AdError?) {
                            try {
                                adContainer?.removeAllViews()
                                failPlatform(
                                    "pro.dxys.ad.ADSdkS.loadGdt:gdt开屏广告失败:code:${p0?.errorCode}  msg:${p0?.errorMsg}",
                                    "g"
                                )
                            } catch (e: Throwable) {
                                failPlatform("pro.dxys.ad.ADSdkS.loadGdt:gdt异常", "g")
                                e.printStackTrace()
                            }
                        }

                        override fun onADLoaded(p0: Long) {
                            try {
                                // The download-confirm dialog is attached only when
                                // AdSdk.isOpenDownloadConfirm() is true.
                                if (AdSdk.isOpenDownloadConfirm()) {
                                    gdtSplash?.setDownloadConfirmListener(DownloadConfirmHandler())
                                }
                                isLoaded = true
                                // When show() came first, the ad is displayed here in the current
                                // adContainer.
                                if (isNeedShowWhenLoad) {
                                    if (gdtSplash != null) {
                                        gdtSplash!!.showAd(adContainer)
                                    } else {
                                        adContainer?.removeAllViews()
                                        failPlatform(
                                            "pro.dxys.ad.ADSdkS.loadGdt:gdt加载完成后展示时未初始化",
                                            "g"
                                        )
                                    }
                                }
                                onLis.onAdLoaded()
                            } catch (e: Throwable) {
                                adContainer?.removeAllViews()
                                failPlatform("pro.dxys.ad.ADSdkS.loadGdt:gdt异常", "g")
                                e.printStackTrace()
                            }
                        }

                        // Exposure, not onADPresent, is where the show is reported.
                        override fun onADExposure() {
                            try {
                                HttpUtil.upload(1, 1)
                                onLis.onAdShow()
                            } catch (e: Throwable) {
                                adContainer?.removeAllViews()
                                failPlatform("pro.dxys.ad.ADSdkS.loadGdt:gdt异常", "g")
                                e.printStackTrace()
                            }
                        }
                    }, 5 * 1000)
                // With isAutoShow true the SDK displays right away; otherwise display waits for
                // show(), or for onADLoaded when isNeedShowWhenLoad is set.
                if (isAutoShow) {
                    gdtSplash?.fetchAndShowIn(adContainer)
                } else {
                    gdtSplash?.fetchAdOnly()
                }
            } else {
                failPlatform("pro.dxys.ad.AdSdkS.loadGdt:gdt广告位id为空", "g")
            }
        } catch (e: Throwable) {
            failPlatform("pro.dxys.ad.ADSdkS.loadGdt:gdt异常", "g")
            e.printStackTrace()
        }
    }


    /**
     * ----------------------------------------快手加载平台---------------------------------------------------
     */
    private fun loadKs(config: AdConfig) {
        // Records "k", builds a KsScene from the slot id parsed as a Long and requests a splash
        // through AdSdk.ksManager. A slot id that is not a number makes toLong throw, which the
        // outer catch reports as a KS failure.
        try {
            showPlatform = "k"
            if (config.ksKaiping != "") {
                //建立场景
                val ksScene = KsScene.Builder(config.ksKaiping.toLong()).build()
                val ksManager = AdSdk.ksManager
                if (ksManager != null) {
                    ksManager.loadSplashScreenAd(ksScene, object : KsLoadManager.SplashScreenAdListener {
                        // SDK errors fail the platform, with the code and message placed in the
                        // log text.
                        override fun onError(p0: Int, p1: String?) {
                            failPlatform("pro.dxys.ad.ADSdkS.loadKs:ksSplash失败:msg:${p1} code:${p0}", "k")
                        }

                        override fun onRequestResult(p0: Int) {
                        }

                        // Stores the ad. Its view is only created in showKs, either now if show()
                        // is waiting or later from show().
                        override fun onSplashScreenAdLoad(p0: KsSplashScreenAd?) {
                            try {
                                isLoaded = true
                                ksSplash = p0
                                if (isNeedShowWhenLoad) showKs()
                                onLis.onAdLoaded()
                            } catch (e: Throwable) {
                                failPlatform("pro.dxys.ad.ADSdkS.loadKs:ks异常", "k")
                                e.printStackTrace()
                            }
                        }
                    })
                } else {
                    failPlatform("pro.dxys.ad.ADSdkS.loadKs:ks未初始化", "k")
                }
            } else {
                failPlatform("pro.dxys.ad.ADSdkS.loadKs:ks广告位id为空", "k")
            }
        } catch (e: Throwable) {
            failPlatform("pro.dxys.ad.ADSdkS.loadKs:ks异常", "k")
            e.printStackTrace()
        }
    }


    /**
     * ----------------------------------------开屏的公共部分---------------------------------------------------
     */

    private fun onComplete() {
        // Shorthand used by the KS end and skip callbacks to finish as a success.
        onComplete(true, "成功")
    }

    /**
     * Central exit for the whole flow. The first call made while not paused reports showPlatform
     * to PlatformUtil.success whatever isSuccess is, reports failures through HttpUtil.upload, and
     * forwards to onLis.onComplete. Later calls, for example a close after a dismissal, are
     * ignored.
     */
    private fun onComplete(isSuccess: Boolean, msg: String) {
        try {
            AdLog.e(msg)
            //是否需要在onResume时跳过(也就是在onPause时没跳过,出去再回来时(onResume时),是否跳过)
            if (sIsSplashPaused) {
                // While paused, completion is only remembered as pending instead of being
                // forwarded now.
                sIsNeedJumpWhenResume = true
            } else {
                if (isCanJumpOnComplete) {
                    // Cleared before notifying, so a reentrant or later call cannot forward a
                    // second completion.
                    isCanJumpOnComplete = false

                    if(mAdSdkPlatformUtil != null) {
                        // Passes the last platform letter recorded by a loader, or "" if no loader
                        // ran.
                        mAdSdkPlatformUtil!!.success(showPlatform)
                    } else {
                        AdLog.e("pro.dxys.ad.ADSdkS.onComplete:mADSdkPlatformUtil为空")
                    }

                    if (!isSuccess) {
                        HttpUtil.upload(1, 3)
                    }

                    onLis.onComplete(isSuccess, msg)
                }
            }
        } catch (e: Throwable) {
            // Falls back to calling the listener directly, bypassing the one-shot gate.
            onLis.onComplete(false, "pro.dxys.ad.ADSdkS.onComplete(boolean, java.lang.String):异常")
            e.printStackTrace()
        }
    }



    /**
     * ----------------------------------------穿山甲展示---------------------------------------------------
     */
    private fun showCsj() {
        // Does nothing when no CSJ ad is stored, and only logs when AdSdk.sConfig is null.
        // Otherwise it empties the container and adds the ad's splashView; with a null container
        // it only logs, and the safe call skips adding the view.
        try {
             if (csjSplashAd != null) {
                 if (AdSdk.sConfig != null) {
                     if (adContainer != null) {
                         adContainer!!.removeAllViews()
                     } else {
                         AdLog.e("pro.dxys.ad.AdSdkS.showCsj.广告容器为空")
                     }
                     adContainer?.addView(csjSplashAd!!.splashView)
                 } else {
                     AdLog.e("pro.dxys.ad.ADSdkS.csjShow:ADSdk.sConfig为空初始化未成功")
                 }
             }
        } catch (e: Throwable) {
            failPlatform("pro.dxys.ad.ADSdkS.csjShow:异常", "c")
            e.printStackTrace()
        }
    }


    /**
     * ----------------------------------------快手的展示---------------------------------------------------
     */

    private fun showKs() {
        // Creates the KS view with its interaction listener each time it runs, then replaces the
        // container's content with that view at full size. The end and skip callbacks both finish
        // as a success; a show error fails the platform instead.
        try {
            if (AdSdk.sConfig != null) {
                if (ksSplash != null) {
                    val ksSplashView =
                        ksSplash!!.getView(context, object : KsSplashScreenAd.SplashScreenAdInteractionListener {
                            override fun onAdClicked() {
                                HttpUtil.upload(1, 2)
                                onLis.onAdClick()
                            }

                            override fun onAdShowError(code: Int, msg: String?) {
                                failPlatform(
                                    "pro.dxys.ad.ADSdkS.ksShow:ksSplash失败:msg:${msg} code:${code}",
                                    "k"
                                )
                            }

                            override fun onAdShowStart() {
                                HttpUtil.upload(1, 1)
                                onLis.onAdShow()
                            }

                            // Download tip dialog events are ignored.
                            override fun onDownloadTipsDialogCancel() {

                            }

                            override fun onDownloadTipsDialogDismiss() {

                            }

                            override fun onDownloadTipsDialogShow() {

                            }

                            override fun onAdShowEnd() {
                                onComplete()
                            }

                            override fun onSkippedAd() {
                                onComplete()
                            }
                        })
                    adContainer?.removeAllViews()
                    // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the view fills the container
                    // in both dimensions.
                    adContainer?.addView(ksSplashView, ViewGroup.LayoutParams(-1, -1))
                } else {
                    AdLog.e("pro.dxys.ad.ADSdkS.ksShow:ksSplash为空")
                }
            } else {
                AdLog.e("pro.dxys.ad.ADSdkS.ksShow:ADSdk.sConfig为空初始化未成功")
            }
        } catch (e: Throwable) {
            // Unlike the CSJ show path, a throw here ends the flow rather than failing the
            // platform.
            onComplete(false, "pro.dxys.ad.ADSdkS.ksShow:异常")
            e.printStackTrace()
        }
    }


    /**
     * Starts a fresh platform sequence: it marks that load was called, resets isLoaded and
     * replaces any previous PlatformUtil with one built from the kaiping fields of the current
     * config. The config is captured once and passed to whichever loader the callback invokes.
     */
    fun load() {
        try {
            isCalleLoad = true
            isLoaded = false
            val config = AdSdk.sConfig
            if (config != null) {
                mAdSdkPlatformUtil = PlatformUtil(
                    "AdType_splash",
                    config.kaiping1,
                    config.kaiping2,
                    config.kaiping3,
                    config.kaipingGdt,
                    config.kaipingCsj,
                    config.kaipingKs,
                    object : PlatformUtil.PlatformCallback {
                        // Each platform callback forwards to its own loader with the same config;
                        // onFailed ends the flow with its message.
                        override fun onCsj() {
                            loadCsj(config)
                        }

                        override fun onGdt() {
                            loadGdt(config)
                        }

                        override fun onKs() {
                            loadKs(config)
                        }

                        override fun onFailed(failedMessage: String) {
                            onComplete(false, failedMessage)
                        }
                    })
                mAdSdkPlatformUtil!!.start()
            } else {
                // A missing AdSdk.sConfig ends the flow right away without trying any platform.
                onComplete(false, "pro.dxys.ad.ADSdkS.load:开屏时初始化异常")
            }
        } catch (e: Throwable) {
            onComplete(false, "pro.dxys.ad.ADSdkS.load:异常")
            e.printStackTrace()
        }
    }


    /**
     * 用于指定宽高加载开屏
     */
    fun loadWithSize(widthPx: Int, heightPx: Int) {
        // Stores the size in pixels for loadCsj, which uses it instead of measuring adContainer,
        // then starts loading. The GDT and KS loaders ignore these fields.
        loadWithSize_width = widthPx
        loadWithSize_height = heightPx
        load()
    }


    /**
     * Works once per instance, in three cases. An ad that is already loaded is displayed now
     * through its platform. During a load, isNeedShowWhenLoad is set so the loader's success
     * callback displays the ad. With no load yet, the flag is set and load() starts. For example,
     * show() right after construction runs load(), and whichever loader succeeds displays the ad
     * on arrival.
     */
    fun show() {
        try {
            if (isShowed) {
                // A repeat call reports failure straight to the listener, bypassing onComplete's
                // gate, and uses the value returned by AdLog.e as the message.
                onLis.onComplete(false, AdLog.e("pro.dxys.ad.ADSdkS.show:一个广告对象只能show一次"))
                return
            }
            isShowed = true

            if (isCalleLoad) {
                if (isLoaded) {
                    // showPlatform selects the display path. The GDT path needs both a container
                    // and a SplashAD and fails the platform without either.
                    when(showPlatform) {
                        "c" -> showCsj()
                        "g" -> {
                            if (adContainer != null) {
                                if (gdtSplash != null) {
                                    gdtSplash!!.showAd(adContainer)
                                } else {
                                    failPlatform("pro.dxys.ad.ADSdkS.show:gdt展示时未初始化", "g")
                                }
                            } else {
                                failPlatform("pro.dxys.ad.ADSdkS.show:gdtContainer为null", "g")
                            }
                        }
                        "k" -> showKs()
                    }
                } else {
                    isNeedShowWhenLoad = true
                }
            } else {
                isNeedShowWhenLoad = true
                load()
            }
        } catch (e: Throwable) {
            onComplete(false, "pro.dxys.ad.ADSdkS.show:异常")
            e.printStackTrace()
        }
    }

    /**
     * Replaces the container before showing, so a loaded ad, or one that arrives later, is placed
     * in this ViewGroup.
     */
    fun show(adContainer: ViewGroup) {
        this.adContainer = adContainer
        show()
    }


    /**
     * Both functions act on the shared AdSdk.sConfig, not on any SplashAdHelper instance, and this
     * class does not itself read kaiPingLeiXing.
     */
    companion object {
        @JvmStatic
        fun cancelAdBar() {
            // Sets kaiPingLeiXing to 1 on the shared config. It does nothing while AdSdk.sConfig
            // is null.
            AdSdk.sConfig?.kaiPingLeiXing = 1
        }

        @JvmStatic
        fun changeToAdBar() {
            // Sets kaiPingLeiXing to 2 on the shared config. It does nothing while AdSdk.sConfig
            // is null.
            AdSdk.sConfig?.kaiPingLeiXing = 2
        }
    }

}
