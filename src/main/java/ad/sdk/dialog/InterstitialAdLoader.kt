/*
 * Loads and shows one interstitial ad from one of three ad SDKs (csj, gdt or ks), using a
 * PlatformUtil built in load() from the AdSdk.sConfig values. PlatformUtil's callback calls one
 * private loadX method. That method records the platform letter in showPlatform, requests the ad,
 * stores the result in its own field and sets isLoaded. It then forwards show, click, close and
 * error events to the optional AdListener2. show() works before or after load(): if the ad is not
 * ready, it sets isNeedShowWhenLoad so the load callback shows the ad, otherwise it shows the
 * stored ad for showPlatform.
 */
package ad.sdk.dialog

import android.app.Activity

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.kwad.sdk.api.KsInterstitialAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsVideoPlayConfig
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.compliance.DownloadConfirmCallBack
import com.qq.e.comm.compliance.DownloadConfirmListener
import com.qq.e.comm.util.AdError

import ad.sdk.dialog.bean.AdConfig.ConfigData as AdConfig
import ad.sdk.dialog.ui.DownloadConfirmDialog
import ad.sdk.dialog.listener.AdListener2
import ads.sdk.util.AdLog
import ads.sdk.util.HttpUtil
import ads.sdk.util.PlatformUtil

/**
 * 插屏广告
 */
class InterstitialAdLoader (
    val activity: Activity,
    val onLis: AdListener2?
) {
    /**
     * Set when load() starts; show() uses it to decide whether it must start loading itself or
     * only wait for the pending load.
     */
    private var isCalledPreload = false

    /**
     * Assigned in load() only after AdSdk.sConfig is non-null; every loadX method and SDK callback
     * calls it, and they are only reached through the callback passed to its constructor.
     */
    lateinit var adSdkPlatformUtil : PlatformUtil

    /** 广告加载好后是否立即展示 */
    private var isNeedShowWhenLoad: Boolean = false
    /**
     * Only ever set to true, by a platform's load callback; show() reads it to choose between
     * showing now and deferring to that callback.
     */
    var isLoaded : Boolean = false

    /** 广点通 插屏 */
    private var gdtAd: UnifiedInterstitialAD? = null
    /** 穿山甲 插屏 */
    private var csjAd: TTFullScreenVideoAd? = null
    /** 快手 插屏 */
    private var ksAd: KsInterstitialAd? = null
    /**
     * Holds "c", "g" or "k" for the platform last asked to load; show() switches on it, and the
     * same letter is passed to failedPlatform and success.
     */
    private var showPlatform = ""

    /** 是否有声音 */
    var hasVoice: Boolean = true

    /**
     * Set on the first show() call, even when that call only defers or starts loading, so any
     * later call reports an error instead.
     */
    private var isShowed = false

    /**
     * An empty csjChaping slot id or a null TTAdManager is reported with failedPlatform("c") and
     * no request is made. An exception thrown while building or sending the request goes to
     * onError instead.
     */
    private fun loadCsj(adConfig: AdConfig) {
        try {
            showPlatform = "c"
            if (adConfig.csjChaping == "") {
                AdLog.e("AdSdkDI3.loadCsj:csj广告位id为空")
                adSdkPlatformUtil.failedPlatform("c")
                return
            }
            val adManager: TTAdManager? = TTAdSdk.getAdManager()
            if (adManager == null) {
                AdLog.e("AdSdkDI3.loadCsj:csj初始化未成功")
                adSdkPlatformUtil.failedPlatform("c")
                return
            }
            val adNativeLoader = adManager.createAdNative(activity)
            // Both the express view size and the image size ask for 1080x1920.
            val ad = AdSlot.Builder()
                .setCodeId(adConfig.csjChaping) // 广告位id
                .setExpressViewAcceptedSize(1080f, 1920f) // 期望模板广告view的size
                .setImageAcceptedSize(1080, 1920)
                .build()
            adNativeLoader.loadFullScreenVideoAd(ad, object : TTAdNative.FullScreenVideoAdListener {
                override fun onError(code: Int, msg: String?) {
                    AdLog.e("AdSdkDI3.loadCsj: code:$code msg:$msg")
                    adSdkPlatformUtil.failedPlatform("c")
                }

                // onLoaded fires before the interaction listener is attached, but the deferred
                // show below runs only after it, so that show still reaches onAdShow and
                // success("c").
                override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                    try {
                        csjAd = ad
                        isLoaded = true
                        if (onLis != null) onLis.onLoaded()
                        // success("c") is reported on onAdShow, when the ad is actually displayed,
                        // not on load; the same upload(7, 1) and upload(7, 2) calls are made by
                        // the gdt and ks paths.
                        csjAd?.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                            override fun onAdShow() {
                                HttpUtil.upload(7, 1)
                                if (onLis != null) onLis.onAdShow()
                                adSdkPlatformUtil.success("c")
                            }

                            override fun onAdVideoBarClick() {
                                HttpUtil.upload(7, 2)
                                if (onLis != null) onLis.onAdClick()
                            }

                            override fun onAdClose() {
                                if (onLis != null) onLis.onAdClose()
                            }

                            override fun onVideoComplete() {}

                            override fun onSkippedVideo() {}
                        })
                        if (isNeedShowWhenLoad) {
                            csjAd?.showFullScreenVideoAd(activity)
                        }
                    } catch (e: Throwable) {
                        // An exception here may come after isLoaded and onLoaded were already set,
                        // so the caller can see both onLoaded and onError.
                        if (onLis != null) onLis.onError(AdLog.e("AdSdkDI3.loadCsj:异常"))

                        e.printStackTrace()
                    }

                }

                // The ad counts as loaded in onFullScreenVideoAdLoad; neither cache callback
                // changes state.
                override fun onFullScreenVideoCached() {}

                override fun onFullScreenVideoCached(ttFullScreenVideoAd: TTFullScreenVideoAd?) {}
            })
        } catch (e: Throwable) {
            if (onLis != null) onLis.onError(AdLog.e("AdSdkDI3.loadCsj:异常"))

            e.printStackTrace()
        }
    }

    /**
     * The check passes when either gdtChaping or jhgChapingId is non-empty. The slot id is then
     * chosen by jhgAppId: non-empty selects jhgChapingId, empty selects gdtChaping.
     */
    private fun loadGdt(adConfig: AdConfig) {
        try {
            showPlatform = "g"
            if (adConfig.gdtChaping == ""
                && adConfig.jhgChapingId == ""
            ) {
                AdLog.e("AdSdkDI3.loadGdt:gdtFail:gdt广告位为空")
                adSdkPlatformUtil.failedPlatform("g")
                return
            }
            gdtAd = UnifiedInterstitialAD(activity,
                (if (adConfig.jhgAppId != "") adConfig.jhgChapingId else adConfig.gdtChaping),
                object : UnifiedInterstitialADListener {
                    // If AdSdk.isOpenDownloadConfirm() is true, download prompts are routed to a
                    // DownloadConfirmDialog. Unlike the csj and ks paths, the deferred show here
                    // happens before onLoaded is called.
                    override fun onADReceive() {
                        try {
                            if (AdSdk.isOpenDownloadConfirm()) {
                                gdtAd?.setDownloadConfirmListener(object : DownloadConfirmListener {
                                    override fun onDownloadConfirm(
                                        activity: Activity?,
                                        type: Int,
                                        message: String?,
                                        back: DownloadConfirmCallBack?
                                    ) {
                                        DownloadConfirmDialog(activity, type, message, back).show()
                                    }

                                })
                            }
                            isLoaded = true
                            if (isNeedShowWhenLoad) {
                                // The deferred show calls show() without an activity, whereas
                                // show() below passes this loader's activity.
                                gdtAd?.show()
                            }
                            if (onLis != null) onLis.onLoaded()
                        } catch (e: Throwable) {
                            if (onLis != null) onLis.onError(AdLog.e("AdSdkDI3.loadGdt:异常"))

                            e.printStackTrace()
                        }
                    }

                    override fun onVideoCached() {}

                    // adError may be null, in which case the log line reads "code:null msg:null".
                    override fun onNoAD(adError: AdError?) {
                        AdLog.e("AdSdkDI3.loadGdt:gdtFail:code:" + adError?.errorCode + " msg:" + adError?.errorMsg)
                        adSdkPlatformUtil.failedPlatform("g")
                    }

                    override fun onADOpened() {}

                    // For gdt, success("g") is reported on exposure, the counterpart of onAdShow
                    // on the other platforms.
                    override fun onADExposure() {
                        adSdkPlatformUtil.success("g")
                        HttpUtil.upload(7, 1)
                        if (onLis != null) onLis.onAdShow()
                    }

                    override fun onADClicked() {
                        HttpUtil.upload(7, 2)
                        if (onLis != null) onLis.onAdClick()
                    }

                    override fun onADLeftApplication() {}

                    override fun onADClosed() {
                        if (onLis != null) onLis.onAdClose()
                    }

                    override fun onRenderSuccess() {}

                    // A render failure is reported as a platform failure even though onADReceive
                    // may already have set isLoaded.
                    override fun onRenderFail() {
                        AdLog.e("AdSdkDI3.loadGdt:onRenderFail渲染失败")
                        adSdkPlatformUtil.failedPlatform("g")
                    }
                })



            // 设置视频播放策略
            val builder = VideoOption.Builder().setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
            // 自动播放时是否静音, 由 hasVoice 决定
            builder.setAutoPlayMuted(!hasVoice)
            // hasVoice is read here at load time, so changing it after load() does not affect the
            // gdt ad; the ks path reads it when showing.
            gdtAd?.setVideoOption(builder.build())
            if (gdtAd != null) {
                gdtAd?.loadAD()
            } else {
                HttpUtil.upload(7, 3)
                if (onLis != null) onLis.onError(AdLog.e("AdSdkDI3.load:gdtAd为null"))
            }
        } catch (e: Throwable) {
            if (onLis != null) onLis.onError(AdLog.e("AdSdkDI3.loadGdt:异常"))

            e.printStackTrace()
        }
    }

    /**
     * Only the first ad returned is kept. An empty slot id or a null AdSdk.ksManager goes to
     * failedPlatform("k").
     */
    private fun loadKs(adConfig: AdConfig) {
        try {
            showPlatform = "k"
            if (adConfig.ksChaping == "") {
                AdLog.e("AdSdkDI3.loadKs:ks广告位id为空")
                adSdkPlatformUtil.failedPlatform("k")
                return
            }
            // toLong() throws NumberFormatException for a non-numeric ksChaping, for example
            // "abc". The outer catch reports this through onError rather than failedPlatform.
            val scene = KsScene.Builder(adConfig.ksChaping.toLong()).build()
            val manager = AdSdk.ksManager
            if (manager == null) {
                AdLog.e("AdSdkDI3.loadKs:ks初始化未成功")
                adSdkPlatformUtil.failedPlatform("k")
                return
            }
            manager.loadInterstitialAd(scene, object : KsLoadManager.InterstitialAdListener {
                override fun onError(code: Int, msg: String?) {
                    AdLog.e("AdSdkDI3.loadKs:ksFail code:$code msg:$msg")
                    adSdkPlatformUtil.failedPlatform("k")
                }

                // The reported ad count is ignored; the list in onInterstitialAdLoad is what
                // decides success.
                override fun onRequestResult(adNumber: Int) {}

                override fun onInterstitialAdLoad(list: List<KsInterstitialAd>?) {
                    try {
                        // A null or empty list leaves isLoaded false and is reported through
                        // failedPlatform.
                        if (list != null && list.size > 0) {
                            ksAd = list[0]
                            isLoaded = true
                            if (onLis != null) onLis.onLoaded()
                            ksAd?.setAdInteractionListener(object : KsInterstitialAd.AdInteractionListener {
                                override fun onAdClicked() {
                                    HttpUtil.upload(7, 2)
                                    if (onLis != null) onLis.onAdClick()
                                }

                                override fun onPageDismiss() {}

                                // Both error codes are only logged, and the playback error is
                                // reported as a platform failure even after the ad was shown.
                                override fun onVideoPlayError(i: Int, i1: Int) {
                                    AdLog.e("AdSdkDI3.loadKs: ksonVideoPlayError: code1:$i code2:$i1")
                                    adSdkPlatformUtil.failedPlatform("k")
                                }

                                override fun onAdShow() {
                                    HttpUtil.upload(7, 1)
                                    if (onLis != null) onLis.onAdShow()
                                    adSdkPlatformUtil.success("k")
                                }

                                override fun onAdClosed() {
                                    if (onLis != null) onLis.onAdClose()
                                }

                                override fun onSkippedAd() {}

                                override fun onVideoPlayStart() {}

                                override fun onVideoPlayEnd() {}
                            })
                            if (isNeedShowWhenLoad) {
                                // The sound setting comes from hasVoice at the moment the ad is
                                // shown, as in the "k" branch of show().
                                val config = KsVideoPlayConfig.Builder().videoSoundEnable(hasVoice).build()
                                ksAd?.showInterstitialAd(activity, config)
                            }
                        } else {
                            AdLog.e("AdSdkDI3.loadKs:ksFail list为空")
                            adSdkPlatformUtil.failedPlatform("k")
                        }
                    } catch (e: Throwable) {
                        if (onLis != null) onLis.onError(AdLog.e("AdSdkDI3.loadKs:异常"))

                        e.printStackTrace()
                    }

                }
            })
        } catch (e: Throwable) {
            if (onLis != null) onLis.onError(AdLog.e("AdSdkDI3.loadKs:异常"))

            e.printStackTrace()
        }
    }

    /**
     * Reads AdSdk.sConfig, builds a PlatformUtil whose callback runs the matching loadX with that
     * config, and then starts it. When the config is null, the call uploads (7, 3) and reports
     * onError.
     */
    fun load() {
        try {
            // Set before the config check, so after a failed load a later show() only sets
            // isNeedShowWhenLoad and does not call load() again.
            isCalledPreload = true
            val config = AdSdk.sConfig
            if (config == null) {
                HttpUtil.upload(7, 3)
                onLis?.onError(AdLog.e("AdSdkDI3.load:AdSdk.sConfig为空:初始化未成功"))
                return
            }
            // The type tag, the three chaping values and the per-platform chaping values are
            // passed through unchanged; their meaning is decided inside PlatformUtil.
            adSdkPlatformUtil = PlatformUtil(
                "AdType_interstitial",
                config.chaping1,
                config.chaping2,
                config.chaping3,
                config.chapingGdt,
                config.chapingCsj,
                config.chapingKs,
                object : PlatformUtil.PlatformCallback {
                    override fun onCsj() {
                        loadCsj(config)
                    }

                    override fun onGdt() {
                        loadGdt(config)
                    }

                    override fun onKs() {
                        loadKs(config)
                    }

                    // The only path where PlatformUtil itself reports failure; the reason text is
                    // appended to the log message passed to onError.
                    override fun onFailed(reason: String) {
                        HttpUtil.upload(7, 3)
                        onLis?.onError(AdLog.e("AdSdkDI3.load:$reason"))
                    }
                }
            )
            // Loading begins only here; the loadX methods run from the callbacks above, possibly
            // after load() has returned.
            adSdkPlatformUtil.start()
        } catch (e: Throwable) {
            if (onLis != null) onLis.onError(AdLog.e("AdSdkDI3.load:异常"))

            e.printStackTrace()
        }
    }

    /** 获取广点通广告价格 */
    val ecpm: String?
        get() = if (gdtAd != null) gdtAd?.ecpm?.toString() else null

    /** 广点通广告的 ADN 名称 */
    val adNetWorkName: String?
        get() = if (gdtAd != null) gdtAd?.adNetWorkName else null

    /** 获取价格区间 等级 */
    val ecpmLevel: String?
        get() = if (gdtAd != null) gdtAd?.ecpmLevel else null

    /**
     * Follows one of three paths: not preloaded (start load() and let the load callback show),
     * preloaded but not loaded (set the flag and wait), or loaded (show the stored ad for
     * showPlatform now).
     */
    fun show() {
        try {
            // Checked before anything else, so a second call returns at once, even if the first
            // call only deferred the show.
            if (isShowed) {
                onLis?.onError(AdLog.e("AdSdkDI3.show:一个广告对象只能show一次"))
                return
            }
            isShowed = true

            // With isNeedShowWhenLoad set first, the loadX callback that stores the ad also shows
            // it.
            if (!isCalledPreload) {
                isNeedShowWhenLoad = true
                load()
                return
            } else {
                // A load is in progress; its callback will show the ad, because it checks
                // isNeedShowWhenLoad after storing the ad.
                if (!isLoaded) {
                    isNeedShowWhenLoad = true
                    return
                }
            }

            when (showPlatform) {
                "c" -> {
                    if (csjAd != null) {
                        csjAd!!.showFullScreenVideoAd(activity)
                    } else {
                        HttpUtil.upload(7, 3)
                        onLis?.onError(AdLog.e("AdSdkDI3.show:csjAd为null"))
                    }
                }

                "g" -> {
                    if (gdtAd != null) {
                        // Here the activity is passed explicitly, unlike the deferred gdt show in
                        // onADReceive.
                        gdtAd!!.show(activity)
                    } else {
                        HttpUtil.upload(7, 3)
                        onLis?.onError(AdLog.e("AdSdkDI3.show:gdtAd为null"))
                    }
                }

                "k" -> {
                    // The play config is built before the null check; the sound setting follows
                    // hasVoice at this moment.
                    val config = KsVideoPlayConfig.Builder().videoSoundEnable(hasVoice).build()
                    if (ksAd != null) {
                        ksAd!!.showInterstitialAd(activity, config)
                    } else {
                        HttpUtil.upload(7, 3)
                        onLis?.onError(AdLog.e("AdSdkDI3.show:ksAd为null"))
                    }
                }

                else -> {}
            }
        } catch (e: Throwable) {
            // Any exception while showing reaches onError; isShowed stays true, so the ad cannot
            // be shown again with this instance.
            if (onLis != null) onLis.onError(AdLog.e("AdSdkDI3.show:异常"))

            e.printStackTrace()
        }
    }
}
