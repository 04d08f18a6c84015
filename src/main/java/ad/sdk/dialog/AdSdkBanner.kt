/*
 * Loads and shows one banner ad per instance, either through a GM banner or through a chain of the
 * "g", "c" and "k" sources. Both load() and showIn() wait for AdSdk initialization.
 * BannerInitCallback then calls loadGm, or builds a PlatformUtil whose BannerPlatformCallback
 * starts loadGdt, loadCsj or loadKs, and the load listeners report back through failedPlatform or
 * success. Three shared flags tie the two entry points together: isCalledPreload marks that
 * loading began, isLoaded marks that a view is ready, and isNeedShowWhenLoad makes the load
 * callback attach the view itself when showIn came first. Clicks, exposures, closes and errors are
 * forwarded to onLis.
 */
package ad.sdk.dialog

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import ads.sdk.util.AdLog
import ads.sdk.util.DensityUtil
import ads.sdk.util.HttpUtil
import ads.sdk.util.PlatformUtil
import ads.sdk.util.PreciseMath
import ads.sdk.util.ScreenUtil
import ad.sdk.dialog.bean.AdConfig.ConfigData as AdConfig
import ad.sdk.dialog.ui.DownloadConfirmDialog
import ad.sdk.dialog.listener.AdListener
import com.bytedance.msdk.api.GMAdEcpmInfo
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.kwad.sdk.api.KsFeedAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.compliance.DownloadConfirmCallBack
import com.qq.e.comm.compliance.DownloadConfirmListener
import com.qq.e.comm.util.AdError

/**
 * banner广告展示
 * [activity] 页面上下文
 * [adWidthDp] 广告宽度dp，为0时穿山甲按屏幕宽度计算
 * [onLis] 广告回调
 */
class AdSdkBanner @JvmOverloads constructor(
    val activity: Activity,
    val adWidthDp: Int = 0,
    val onLis: AdListener?
) {

    /**
     * Set by each source when its view can be attached. This is when the request is issued for
     * "g", on render success for "c", on feed load for "k", and on onAdLoaded for GM. showIn reads
     * it to decide whether to attach now or defer.
     */
    private var isLoaded = false
    private var gdtAdView: UnifiedBannerView? = null
    private var csjAd: TTNativeExpressAd? = null
    private var ksAd: KsFeedAd? = null
    /**
     * A caller-supplied slot set through setGmAdSlotBanner takes precedence; loadGm only builds a
     * default slot when this is still null.
     */
    private var gmAdSlotBanner: GMAdSlotBanner? = null
    /**
     * Only assigned on the non-GM path in BannerInitCallback.onSuccess. Code that calls
     * failedPlatform or success before that point would hit an uninitialized lateinit.
     */
    lateinit var adSdkPlatformUtil: PlatformUtil
    /**
     * Public so it can be set before load(). The "jhg" branch of BannerInitCallback refuses to
     * load while this is null. showIn also assigns it before initialization is checked.
     */
    var adContainer: ViewGroup? = null
    /**
     * Guards showIn so a second call reports an error instead of attaching again.
     */
    private var isShowed = false
    /**
     * Set by load() before initialization is checked, so showIn treats a load that is still in
     * progress as a preload and waits rather than loading twice.
     */
    private var isCalledPreload = false
    private var isNeedShowWhenLoad = false // 在加载完成时就需要展示（预加载的时候）
    /**
     * One of "g", "c" or "k", set by BannerPlatformCallback just before the matching loader runs.
     * It stays empty on the GM path, where showIn does not read it.
     */
    private var showPlatform = "" // 展示平台的名称
    private var gmBanner: GMBannerAd? = null // 穿山甲gmBanner
    private var gmBannerView: View? = null // gmBanner的广告View
    /**
     * Seconds between banner rotations. Only loadGdt (setRefresh) and the "c" load listener (as
     * milliseconds) read it, so it must be set before loading begins.
     */
    private var refreshTime = 0

    /**
     * Values from 1 to 29 only produce a log entry and are still stored unchanged. For example, 10
     * is kept as 10, while 0 and 30 are accepted silently.
     */
    fun setRefreshTime(refreshTime: Int) {
        if (refreshTime in 1..29) {
            AdLog.e("pro.dxys.ad.AdSdkBanner.setRefreshTime:banner轮播时间需要设置为0（关闭）或在30到120秒之间")
        }
        this.refreshTime = refreshTime
    }

    /**
     * Must be called before load or showIn to have effect, because loadGm reads the slot when the
     * load starts.
     */
    fun setGmAdSlotBanner(gmAdSlotBanner: GMAdSlotBanner) {
        this.gmAdSlotBanner = gmAdSlotBanner
    }

    /**
     * 预加载
     */
    fun load() {
        // Set before waiting for initialization so that a showIn arriving meanwhile sees a preload
        // in progress and only sets isNeedShowWhenLoad.
        isCalledPreload = true
        AdSdk.checkIsInitFinish(BannerInitCallback())
    }

    /**
     * 展示banner
     * @param adContainer 广告容器，如果本次没有广告回调或其他未知错误[AdListener.onError]会返回
     */
    fun showIn(adContainer: ViewGroup) {
        // Any throwable raised synchronously here, including one from an initialization callback
        // run inline, is reported through onLis.onError instead of propagating.
        try {
            if (isShowed) {
                onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkBanner.show:一个广告对象只能show一次"))
                return
            } else {
                isShowed = true
            }
            // Stored before initialization is checked, so both the "jhg" check in
            // BannerInitCallback and the deferred attach in the load listeners can find the
            // container.
            this.adContainer = adContainer
            AdSdk.checkIsInitFinish(object : AdSdk.AdInitCallback {
                override fun onFailed() {
                    HttpUtil.upload(3, 3)
                    onLis?.onError("初始化失败")
                }

                override fun onSuccess(config: AdConfig) {
                    // There are three cases. If already loaded, the stored view is attached now.
                    // If load() is still running, only isNeedShowWhenLoad is set and the load
                    // listener attaches. If load() was never called, the flag is set and loading
                    // starts here.
                    if (isCalledPreload) {
                        if (isLoaded) {
                            // A non-empty gmAppId is the same test BannerInitCallback uses to
                            // choose loadGm, so this branch matches how the ad was loaded.
                            if (config.gmAppId != "") {
                                // 进入这个里面表示是穿山甲的广告，直接展示
                                if (this@AdSdkBanner.adContainer != null) {
                                    // Unlike the other sources, this branch adds the view without
                                    // clearing the container first, with matching width and
                                    // wrapped height.
                                    if (gmBanner != null && gmBannerView != null) {
                                        this@AdSdkBanner.adContainer?.addView(
                                            gmBannerView, ViewGroup.LayoutParams(
                                                ViewGroup.LayoutParams.MATCH_PARENT,
                                                ViewGroup.LayoutParams.WRAP_CONTENT
                                            )
                                        )
                                    } else {
                                        HttpUtil.upload(3, 4)
                                        onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkBanner.showIn：gmBanner为空"))
                                    }
                                } else {
                                    HttpUtil.upload(3, 4)
                                    onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkBanner.showIn：gm展示时adContainer为空"))
                                }
                            } else {
                                // Dispatches on the source that BannerPlatformCallback recorded.
                                // An unknown or empty showPlatform falls through and attaches
                                // nothing.
                                when (showPlatform) {
                                    "g" -> {
                                        if (gdtAdView != null) {
                                            // Cleared first so the container holds only this
                                            // banner.
                                            adContainer.removeAllViews()
                                            adContainer.addView(gdtAdView)
                                        } else {
                                            AdLog.e("pro.dxys.ad.AdSdkBanner.showIn:gdtAdView为null")
                                            // A missing view is treated as a source failure, so
                                            // PlatformUtil moves on to its next source rather than
                                            // reporting an error directly.
                                            adSdkPlatformUtil.failedPlatform("g") // 这种情况走失败，去到下一个平台
                                        }
                                    }
                                    "c" -> {
                                        if (csjAd != null) {
                                            adContainer.removeAllViews()
                                            adContainer.addView(csjAd?.expressAdView)
                                        } else {
                                            AdLog.e("pro.dxys.ad.AdSdkBanner.showIn:csjAd为null")
                                            adSdkPlatformUtil.failedPlatform("c") // 这种情况走失败，去到下一个平台
                                        }
                                    }
                                    "k" -> {
                                        if (ksAd != null) {
                                            adContainer.removeAllViews()
                                            adContainer.addView(ksAd?.getFeedView(activity))
                                        } else {
                                            AdLog.e("pro.dxys.ad.AdSdkBanner.showIn:ksAd为null")
                                            adSdkPlatformUtil.failedPlatform("k") // 这种情况走失败，去到下一个平台
                                        }
                                    }
                                }
                            }
                        } else {
                            // 没加载完成
                            isNeedShowWhenLoad = true
                        }
                    } else {
                        // Set before load() so whichever load callback succeeds attaches the view
                        // to the container stored above.
                        isNeedShowWhenLoad = true
                        load()
                    }
                }

            })
        } catch (the: Throwable) {
            HttpUtil.upload(3, 4)
            onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkBanner.showIn:异常"))
            the.printStackTrace()
        }
    }

    // 初始化完成后开始加载的回调
    private inner class BannerInitCallback : AdSdk.AdInitCallback {
        /**
         * Initialization failure reported from the load path. onLis receives the error, and no
         * source is tried.
         */
        override fun onFailed() {
            HttpUtil.upload(3, 3)
            onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkBanner.load:初始化失败"))
        }

        override fun onSuccess(config: AdConfig) {
            try {
                // A non-empty gmAppId short-circuits the source chain entirely: adSdkPlatformUtil
                // is never created on this path.
                if (config.gmAppId != "") {
                    // 这种情况使用穿山甲的
                    loadGm(config)
                    return
                }
                // With a "jhg" app id, loadGdt adds the view to adContainer before requesting. A
                // plain load() without a container set is therefore rejected here.
                if (config.jhgAppId != "" && adContainer == null) {
                    onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkBanner.load:优量汇聚合必须adContainer不为空才能load"))
                    return
                }
                // PlatformUtil receives the three banner settings, the gdt and csj banner values
                // and a 0. It calls back one of onGdt, onCsj or onKs, or onFailed when nothing is
                // left.
                adSdkPlatformUtil = PlatformUtil(
                    "AdType_banner",
                    config.banner1,
                    config.banner2,
                    config.banner3,
                    config.bannerGdt,
                    config.bannerCsj,
                    0,
                    BannerPlatformCallback(config)
                )
                adSdkPlatformUtil.start()
            } catch (the: Throwable) {
                HttpUtil.upload(3, 4)
                onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkBanner.load:异常"))
                the.printStackTrace()
            }
        }

        /**
         * Translates PlatformUtil's choice into a loader call, recording showPlatform first so
         * that showIn knows which stored ad to attach.
         */
        private inner class BannerPlatformCallback(private val config: AdConfig) :
            PlatformUtil.PlatformCallback {
            override fun onCsj() {
                showPlatform = "c"
                // An adWidthDp of 0 means the width is taken from the screen. For example, a 1080
                // px screen at density 3 gives 360 dp. A conversion result of 0 is replaced by
                // 360.
                if (adWidthDp == 0) {
                    // 没有传入广告位宽度，自行计算宽度（csj需要）
                    val width = ScreenUtil.getScreenWidth(activity)
                    var widthDp = DensityUtil.px2dp(activity, width)
                    widthDp = if (widthDp == 0) 360 else widthDp // 避免出现width为0的情况，这时给一个默认值
                    loadCsj(config, widthDp)
                } else {
                    loadCsj(config, adWidthDp)
                }
            }

            override fun onGdt() {
                showPlatform = "g"
                loadGdt(config)
            }

            override fun onKs() {
                showPlatform = "k"
                loadKs(config)
            }

            /**
             * Reached when PlatformUtil has no source left to try. This is the only place the
             * chain reports a final failure to onLis.
             */
            override fun onFailed(msg: String) {
                HttpUtil.upload(3, 3)
                onLis?.onError(msg)
            }
        }

    }

    /**
     * gdt下载确认的回调
     */
    private inner class GdtDownloadConfirmListener : DownloadConfirmListener {
        /**
         * Installed in onADReceive only when AdSdk.isOpenDownloadConfirm() is true. It hands the
         * confirmation to DownloadConfirmDialog, which receives the callback to continue or cancel
         * the download.
         */
        override fun onDownloadConfirm(
            context: Activity?,
            scenes: Int,
            infoUrl: String?,
            callBack: DownloadConfirmCallBack?
        ) {
            DownloadConfirmDialog(context, scenes, infoUrl, callBack).show()
        }

    }

    /**
     * UnifiedBanner宽高计算
     */
    private fun getUnifiedBannerLayoutParams(): FrameLayout.LayoutParams {
        // The height is the screen width divided by 6.4 and rounded. For example, 1080 px gives
        // Math.round(168.75) = 169 px.
        val deviceWidth = ScreenUtil.getScreenWidth(activity)
        return FrameLayout.LayoutParams(
            deviceWidth,
            Math.round(deviceWidth / 6.4f)
        )
    }

    private fun loadGdt(config: AdConfig) {
        try {
            // Fails over only when both ids are empty. Otherwise the "jhg" id is used whenever
            // jhgAppId is set, and the gdt id is used when it is not.
            if (config.gdtBanner == "" && config.jhgBannerId == "") {
                AdLog.e("pro.dxys.ad.AdSdkBanner.gdtLoad:gdt广告位id为空")
                adSdkPlatformUtil.failedPlatform("g")
                return
            }
            gdtAdView = UnifiedBannerView(activity,
                if (config.jhgAppId != "") config.jhgBannerId else config.gdtBanner,
                object : UnifiedBannerADListener {
                    override fun onADClicked() {
                        HttpUtil.upload(3, 2)
                        onLis?.onAdClick()
                    }

                    override fun onADClosed() {
                        onLis?.onAdClose()
                        // The view is destroyed after close, so it cannot be shown again from this
                        // object.
                        gdtAdView?.destroy()
                    }

                    override fun onADExposure() {
                        HttpUtil.upload(3, 1)
                        onLis?.onAdShow()
                        // Success is reported to PlatformUtil on exposure, not on receive, so a
                        // received but never-shown ad has not ended the chain.
                        adSdkPlatformUtil.success("g")
                    }

                    override fun onADLeftApplication() {

                    }

                    // The view was created before the request, so onLoaded gets the same gdtAdView
                    // instance that was or will be attached.
                    override fun onADReceive() {
                        onLis?.onLoaded(gdtAdView)
                        if (AdSdk.isOpenDownloadConfirm()) {
                            gdtAdView?.setDownloadConfirmListener(GdtDownloadConfirmListener())
                        }
                    }

                    override fun onNoAD(error: AdError?) {
                        AdLog.e("pro.dxys.ad.AdSdkBanner.gdtLoad: code:${error?.errorCode} msg:${error?.errorMsg}")
                        adSdkPlatformUtil.failedPlatform("g")
                    }
                })
            // With a "jhg" app id, the view is attached at a computed size first. setRefresh and
            // loadAD are then posted to the container's queue, so they run after addView.
            if (config.jhgAppId != "") {
                adContainer?.addView(gdtAdView, getUnifiedBannerLayoutParams())
                adContainer?.post {
                    gdtAdView?.setRefresh(refreshTime)
                    isLoaded = true
                    gdtAdView?.loadAD()
                }
            } else {
                // Here isLoaded becomes true as soon as the request is issued, before onADReceive,
                // so a later showIn attaches the view right away and the ad fills it when
                // received.
                isLoaded = true
                gdtAdView?.loadAD()
                gdtAdView?.setRefresh(refreshTime)
                // Handles a showIn that arrived before loading. A missing container or view counts
                // as a source failure.
                if (isNeedShowWhenLoad) {
                    if (gdtAdView != null) {
                        if (adContainer != null) {
                            adContainer?.removeAllViews()
                            adContainer?.addView(gdtAdView)
                        } else {
                            AdLog.e("pro.dxys.ad.AdSdkBanner.gdtLoad: adContainer为空")
                            adSdkPlatformUtil.failedPlatform("g")
                        }
                    } else {
                        AdLog.e("pro.dxys.ad.AdSdkBanner.gdtLoad: gdtAdView为空")
                        adSdkPlatformUtil.failedPlatform("g")
                    }
                }
            }
        } catch (the: Throwable) {
            HttpUtil.upload(3, 4)
            onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkBanner.loadGdt:异常"))
            the.printStackTrace()
        }
    }

    private inner class CsjLoadListener(
        private var config: AdConfig,
        private val width: Int,
        private val height: Long
    ) : TTAdNative.NativeExpressAdListener {
        override fun onError(code: Int, msg: String?) {
            AdLog.e("pro.dxys.ad.AdSdkBanner.csjLoad:code:$code msg:$msg")
            adSdkPlatformUtil.failedPlatform("c")
        }

        /**
         * Only the first returned ad is used. A null or empty list returns without calling
         * failedPlatform or onLis.
         */
        override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
            try {
                if (ads == null || ads.size == 0) return
                csjAd = ads[0]
                // Converts seconds to milliseconds. For example, 30 becomes 30000. A value of 0
                // leaves the slide interval unset.
                if (refreshTime != 0) {
                    csjAd?.setSlideIntervalTime(refreshTime * 1000)
                }
                csjAd?.setDislikeCallback(activity, CsjDislikeListener())
                csjAd?.setExpressInteractionListener(CsjInteractionListener())
                // Rendering is asynchronous. Attaching and isLoaded wait for onRenderSuccess, and
                // onRenderFail moves PlatformUtil to the next source.
                csjAd?.render()
            } catch (the: Throwable) {
                HttpUtil.upload(3, 4)
                onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkBanner.loadCsj:异常"))
                the.printStackTrace()
            }
        }

        /**
         * 模板广告交互的回调
         */
        private inner class CsjInteractionListener :
            TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(view: View?, type: Int) {
                HttpUtil.upload(3, 2)
                onLis?.onAdClick()
            }

            override fun onAdShow(view: View?, type: Int) {
                HttpUtil.upload(3, 1)
                onLis?.onAdShow()
                adSdkPlatformUtil.success("c")
            }

            override fun onRenderFail(view: View?, msg: String?, code: Int) {
                AdLog.e("pro.dxys.ad.AdSdkBanner.csjLoad:onRenderFail code:$code msg:$msg")
                adSdkPlatformUtil.failedPlatform("c")
            }

            override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                try {
                    // Attaches only if showIn came first. Otherwise the rendered view waits in
                    // csjAd for showIn's "c" branch.
                    if (isNeedShowWhenLoad) {
                        if (adContainer != null) {
                            adContainer?.removeAllViews()
                            adContainer?.addView(csjAd?.expressAdView)
                        } else {
                            AdLog.e("pro.dxys.ad.AdSdkBanner.csjLoad:adContainer为空")
                            adSdkPlatformUtil.failedPlatform("c")
                        }
                    }
                    // Set even when the container was missing and failedPlatform was just called,
                    // so isLoaded and onLoaded still follow.
                    isLoaded = true
                    onLis?.onLoaded(csjAd?.expressAdView)
                } catch (the: Throwable) {
                    HttpUtil.upload(3, 4)
                    onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkBanner.loadCsj:异常"))
                    the.printStackTrace()
                }
            }

        }

        private inner class CsjDislikeListener : TTAdDislike.DislikeInteractionCallback {
            override fun onCancel() {
            }

            /**
             * Choosing any dislike reason removes everything from the container, not just this
             * banner, before closing and destroying csjAd.
             */
            override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                try {
                    adContainer?.removeAllViews()
                    onLis?.onAdClose()
                    csjAd?.destroy() // 尝试回收
                } catch (the: Throwable) {
                    HttpUtil.upload(3, 4)
                    onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkBanner.loadCsj:异常"))
                    the.printStackTrace()
                }
            }

            override fun onShow() {
            }

        }
    }

    /**
     * 加载穿山甲
     * @param width 广告宽度的dp
     */
    private fun loadCsj(config: AdConfig, width: Int) {
        try {
            if (config.csjBanner == "") {
                AdLog.e("pro.dxys.ad.AdSdkBanner.csjLoad:csj广告位id为空")
                adSdkPlatformUtil.failedPlatform("c")
                return
            }
            // The height is the width times 0.15625 through PreciseMath.mulRound. For example, 360
            // dp gives 56.25 before mulRound.
            val height = PreciseMath.mulRound(width.toDouble(), 0.15625)
            var adManager = TTAdSdk.getAdManager()
            if (adManager == null) {
                AdLog.e("pro.dxys.ad.AdSdkBanner.csjLoad:TTAdSdk.getAdManager()为空")
                adSdkPlatformUtil.failedPlatform("c")
                return
            }
            // A new native loader is created for each request, bound to the activity.
            val mTTAdNative = adManager.createAdNative(activity)
            // The express size is given in dp, while the image size is a fixed 640 by 320.
            val adSlot = AdSlot.Builder()
                .setCodeId(config.csjBanner)
                .setSupportDeepLink(true) // 是否支持DeepLink
                .setAdCount(1) // 请求广告条数
                .setExpressViewAcceptedSize(
                    width.toFloat(),
                    height.toFloat()
                ) // 模板广告宽高，单位dp
                .setImageAcceptedSize(640, 320)
                .build()
            // The width and height are passed to the listener, but loading results arrive only
            // through its callbacks.
            mTTAdNative.loadBannerExpressAd(
                adSlot,
                CsjLoadListener(config, width, height)
            )
        } catch (the: Throwable) {
            HttpUtil.upload(3, 4)
            onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkBanner.loadCsj:异常"))
            the.printStackTrace()
        }
    }

    private fun loadKs(config: AdConfig) {
        try {
            if (config.ksBanner == "") {
                AdLog.e("pro.dxys.ad.AdSdkBanner.loadKs:ks广告位id为空")
                adSdkPlatformUtil.failedPlatform("k")
                return
            }
            // Unlike onCsj, there is no screen-width fallback here: an adWidthDp of 0 is converted
            // as is. toLong throws on a non-numeric id, which lands in the catch below and reaches
            // onLis.onError.
            val scene = KsScene.Builder(config.ksBanner.toLong())
                .width(DensityUtil.dp2px(activity, adWidthDp))
                .adNum(1) // 单次拉取广告数量
                .build()

            // A null manager means "k" initialization did not complete, which is treated as a
            // source failure rather than an error.
            var ksManager = AdSdk.ksManager
            if (ksManager == null) {
                AdLog.e("pro.dxys.ad.AdSdkBanner.loadKs:ks初始化未成功")
                adSdkPlatformUtil.failedPlatform("k")
                return
            }
            ksManager.loadConfigFeedAd(scene, KsLoadListener(scene))
        } catch (the: Throwable) {
            HttpUtil.upload(3, 4)
            onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkBanner.loadKs:异常"))
            the.printStackTrace()
        }
    }

    private inner class KsLoadListener(private var scene: KsScene) :
        KsLoadManager.FeedAdListener {
        override fun onError(code: Int, msg: String?) {
            AdLog.e("pro.dxys.ad.AdSdkBanner.loadKs:ksFail msg:$msg code:$code")
            adSdkPlatformUtil.failedPlatform("k")
        }

        override fun onFeedAdLoad(ads: MutableList<KsFeedAd>?) {
            try {
                // An empty or null list leaves isLoaded false and is reported through
                // failedPlatform.
                if (ads != null && ads.size > 0) {
                    // Only the first ad of the list is kept.
                    ksAd = ads[0]
                    ksAd?.setAdInteractionListener(KsInteractionListener())
                    if (isNeedShowWhenLoad) {
                        if (adContainer != null) {
                            adContainer?.removeAllViews()
                            adContainer?.addView(ksAd?.getFeedView(activity))
                        } else {
                            AdLog.e("pro.dxys.ad.AdSdkBanner.loadKs:adContainer为空")
                            adSdkPlatformUtil.failedPlatform("k")
                        }
                    }
                    // getFeedView is called again for onLoaded. Whether it returns the same view
                    // as the attached one depends on KsFeedAd.
                    isLoaded = true
                    onLis?.onLoaded(ksAd?.getFeedView(activity))
                } else {
                    adSdkPlatformUtil.failedPlatform("k")
                }
            } catch (the: Throwable) {
                HttpUtil.upload(3, 4)
                onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkBanner.loadKs:异常"))
                the.printStackTrace()
            }
        }

        /**
         * Interaction callbacks for the kept ad. Exposure ends the PlatformUtil chain with
         * success("k"), and dislike is reported as a close without removing the view.
         */
        private inner class KsInteractionListener : KsFeedAd.AdInteractionListener {
            override fun onAdClicked() {
                HttpUtil.upload(3, 2)
                onLis?.onAdClick()
            }

            override fun onAdShow() {
                HttpUtil.upload(3, 1)
                onLis?.onAdShow()
                adSdkPlatformUtil.success("k")
            }

            override fun onDislikeClicked() {
                onLis?.onAdClose()
            }

            override fun onDownloadTipsDialogDismiss() {
            }

            override fun onDownloadTipsDialogShow() {
            }

        }
    }

    /**
     * 加载gm穿山甲
     */
    private fun loadGm(config: AdConfig) {
        try {
            // GM loading bypasses PlatformUtil, so its failures go straight to onLis.onError with
            // no fallback source.
            gmBanner = GMBannerAd(activity, config.gmBannerId)
            gmBanner?.setAdBannerListener(object : GMBannerAdListener {
                override fun onAdClicked() {
                    HttpUtil.upload(3, 2)
                    onLis?.onAdClick()
                }

                override fun onAdClosed() {
                    onLis?.onAdClose()
                }

                override fun onAdLeftApplication() {
                }

                override fun onAdOpened() {
                }

                override fun onAdShow() {
                    HttpUtil.upload(3, 1)
                    onLis?.onAdShow()
                }

                // Errors after loading, during display, are reported separately from load failures
                // below.
                override fun onAdShowFail(adError: com.bytedance.msdk.api.AdError) {
                    HttpUtil.upload(3, 3)
                    onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkBanner.loadGm:gmBanner展示失败 code:${adError.code} msg:${adError.message}"))
                }
            })
            // The size always comes from the screen width in dp. adWidthDp is not used on this
            // path.
            val widthDp = ScreenUtil.getScreenWidthDp(activity)
            val width = widthDp
            // The same 0.15625 ratio as the "c" path. For example, a 392 dp screen gives 61.25
            // before mulRound, and toInt below truncates the result.
            val height = PreciseMath.mulRound(width.toDouble(), 0.15625)
            // The default slot with banner size 6 and muted playback is only built when no slot
            // was supplied.
            if (gmAdSlotBanner == null) {
                gmAdSlotBanner = GMAdSlotBanner.Builder()
                    .setBannerSize(6)
                    .setImageAdSize(widthDp, height.toInt())
                    .setMuted(true)
                    .build()
            }
            // The view becomes available only after onAdLoaded, where it is read from
            // gmBanner.bannerView.
            gmBanner?.loadAd(gmAdSlotBanner, object : GMBannerAdLoadCallback {
                override fun onAdFailedToLoad(adError: com.bytedance.msdk.api.AdError) {
                    HttpUtil.upload(3, 3)
                    onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkBanner.loadGm:gmBanner加载失败 code:${adError.code} msg:${adError.message}"))
                }

                override fun onAdLoaded() {
                    // Set before the null check, so a null view still leaves isLoaded true. A
                    // later showIn then reports the "gmBanner为空" error.
                    isLoaded = true
                    gmBannerView = gmBanner?.bannerView
                    if (gmBannerView == null) {
                        HttpUtil.upload(3, 4)
                        onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkBanner.showIn：gmBannerView为空"))
                    } else {
                        onLis?.onLoaded(gmBannerView)
                        // Attach path for a showIn that came before loading finished. The view is
                        // added without clearing the container, the same as showIn's GM branch.
                        if (isNeedShowWhenLoad) {
                            // 在加载完成时需要展示,比如调用过showIn()而不是load()
                            if (adContainer != null) {
                                if (gmBanner != null && gmBannerView != null) {
                                    adContainer?.addView(
                                        gmBannerView, ViewGroup.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT
                                        )
                                    )
                                } else {
                                    HttpUtil.upload(3, 4)
                                    onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkBanner.showIn：gmBanner为空"))
                                }
                            } else {
                                HttpUtil.upload(3, 4)
                                onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkBanner.loadGm：gm展示时adContainer为空"))
                            }
                        }
                    }
                }

            })
        } catch (the: Exception) {
            HttpUtil.upload(3, 4)
            onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkBanner.loadGm:异常"))
            the.printStackTrace()
        }
    }

    /**
     * Reads only the "g" view. It returns null when another source or GM was used, or before
     * loadGdt ran.
     */
    fun getAdNetWorkName(): String? {
        return gdtAdView?.adNetWorkName
    }
    /**
     * The eCPM of the "g" view as text, or null under the same conditions as getAdNetWorkName.
     */
    fun getEcpm():String?{
        return gdtAdView?.ecpm?.toString()
    }
    /**
     * The eCPM level of the "g" view, or null when that view was never created.
     */
    fun getEcpmLevel():String?{
        return gdtAdView?.ecpmLevel
    }
    /**
     * Only meaningful on the GM path. It is null when gmBanner was never created.
     */
    fun getGmShowEcpm(): GMAdEcpmInfo? {
        return gmBanner?.showEcpm
    }
}
