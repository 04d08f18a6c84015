/*
 * Loads and shows one full-screen video or interstitial ad for an activity through a gm
 * aggregation path or one of the csj, gdt and ks paths. load() waits for AdSdk init. It then runs
 * loadGm when gmAppId is set; otherwise it hands the configured order to a PlatformUtil, whose
 * callbacks start loadGdt, loadCsj or loadKs, and those loaders report their own network's outcome
 * back through failedPlatform or success. show() works once per object: it shows an ad that has
 * already loaded, or sets isNeedShowWhenLoad so the loader's success callback shows it, or starts
 * load() itself. Each network's events are forwarded to the optional AdCallback and reported with
 * HttpUtil.upload.
 */
package ad.sdk.dialog

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.bytedance.msdk.api.GMAdEcpmInfo
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.kwad.sdk.api.KsFullScreenVideoAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsVideoPlayConfig
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.util.AdError
import ad.sdk.dialog.bean.AdConfig.ConfigData as AdConfig
import ad.sdk.dialog.ui.DownloadConfirmDialog
import ad.sdk.dialog.listener.AdCallback
import ads.sdk.util.AdLog
import ads.sdk.util.HttpUtil
import ads.sdk.util.PlatformUtil

/**
 * activity is used both to create each network's ad and to show it and the skip-hint toasts. Every
 * call on onLis is null-safe, so a null callback only silences events.
 */
class FullScreenAd(val activity: Activity, val onLis: AdCallback?) {

    //全屏视频广告
    private var csjAd: TTFullScreenVideoAd? = null
    /**
     * Assigned only in load()'s non-gm branch. The csj, gdt and ks loaders call failedPlatform and
     * success on it, so they rely on load() having assigned it first.
     */
    private lateinit var adSdkPlatformUtil: PlatformUtil
    /**
     * Also read by getEcpm, getEcpmLevel and getAdNetWorkName, which return null until loadGdt has
     * built it.
     */
    private var gdtAd: UnifiedInterstitialAD? = null
    /**
     * Holds the first ad of a successful ks load.
     */
    private var ksAd: KsFullScreenVideoAd? = null

    /**
     * Created fresh on each loadGm call; show() and getGmShowEcpm read it.
     */
    private var gmFullVideoAd: GMInterstitialFullAd? = null
    /**
     * Built once, on the first loadGm, unless setGmAdSlotInterstitialFull supplied one earlier;
     * later loads reuse it as is.
     */
    private var gmAdSlotInterstitialFull: GMAdSlotInterstitialFull? = null

    /**
     * Set true by the success callback of whichever network loads. show() takes the immediate-show
     * path only when it is true.
     */
    private var isLoaded = false //广告加载完成标志
    private var isShowed = false //（广告show标志）
    /**
     * load() sets it before init is checked. A show() that arrives while that load is still
     * pending therefore waits for the load instead of starting a second one.
     */
    private var isCalledPreload = false //（当前广告对象是否调用了preload（用来区分是直接展示还是先加载成功后展示））
    /**
     * Each of the csj, gdt and ks loaders writes it before its id check, so it names the last
     * network tried, which may not be one that loaded. The gm path never writes it; show()
     * branches on gmAppId instead.
     */
    private var showPlatform = "" //（展示哪个平台的  哪个平台的预加载完成   就展示）
    /**
     * Only show() sets it. The csj, gdt, ks and gm success callbacks read it and show the ad at
     * once when it is true.
     */
    private var isNeedShowWhenLoad = false //加载完成就展示

    /**
     * Each network reads it at a different time: gdt when loadGdt builds the video option, gm when
     * the slot is first built, and ks when a play config is built for showing. Set it before
     * load() for it to reach every path.
     */
    private var hasVoice = true //视频有无声音

    /**
     * Main-looper handler, used only to post the second skip-hint toast 3400 ms after the first.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Requests a csj full-screen video for the csjShipin slot. An empty id or a null ad manager is
     * reported through failedPlatform("c") and no request is made. A successful load stores the
     * ad, attaches its interaction listener, shows it if show() is already waiting, and then calls
     * onLoaded.
     */
    private fun loadCsj(sConfig: AdConfig) {
        try {
            showPlatform = "c"
            if (sConfig.csjShipin == "") {
                AdLog.e("pro.dxys.ad.AdSdkFullScreen.loadCsj:csj广告位id为空")
                adSdkPlatformUtil.failedPlatform("c")
                return
            }
            val adManager = TTAdSdk.getAdManager()
            if (adManager == null) {
                AdLog.e("pro.dxys.ad.AdSdkFullScreen.loadCsj:csj初始化未成功")
                adSdkPlatformUtil.failedPlatform("c")
                return
            }

            val adNativeLoader = adManager.createAdNative(activity)
            //创建广告请求参数AdSlot
            val adSlot = AdSlot.Builder()
                .setCodeId(sConfig.csjShipin) //广告位id
                .setExpressViewAcceptedSize(1080f, 1920f)
                .setImageAcceptedSize(1080, 1920)
                .build()
            //请求全屏广告
            adNativeLoader.loadFullScreenVideoAd(
                adSlot,
                object : TTAdNative.FullScreenVideoAdListener {
                    //广告加载失败回调
                    override fun onError(code: Int, message: String?) {
                        // A request error is reported to adSdkPlatformUtil, not to onLis.
                        AdLog.e("pro.dxys.ad.AdSdkFullScreen.loadCsj:csjFail code:$code  msg:$message")
                        adSdkPlatformUtil.failedPlatform("c") //上报失败
                    }

                    // The no-argument overload is left empty. onVideoCached is forwarded only from
                    // the overload that receives the ad.
                    override fun onFullScreenVideoCached() {

                    }

                    //全屏广告视频缓存完成回调
                    override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                        onLis?.onVideoCached() //自定义回调
                    }

                    //广告数据加载成功回调
                    override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                        // Stored even when ad is null. The calls below use ?., and show() reports
                        // a null csjAd through onError.
                        csjAd = ad
                        isLoaded = true
                        //设置广告互动监听回调
                        csjAd?.setFullScreenVideoAdInteractionListener(object :
                            TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                            // Exposure is where csj counts as a success: upload(9, 1), then
                            // onAdShow, then success("c").
                            override fun onAdShow() {
                                HttpUtil.upload(9, 1)
                                onLis?.onAdShow() //自定义回调
                                adSdkPlatformUtil.success("c")
                            }


                            override fun onAdVideoBarClick() {
                            }

                            override fun onAdClose() {
                                onLis?.onAdClose() //自定义回调
                            }

                            override fun onVideoComplete() {
                            }

                            override fun onSkippedVideo() {

                            }

                        })

                        // Reached when show() ran before the load finished. The hint toast appears
                        // now and again 3400 ms later through handler, and the ad is shown before
                        // onLoaded fires.
                        if (isNeedShowWhenLoad) {
                            Toast.makeText(
                                activity, "5秒后右上角可跳过广告",
                                Toast.LENGTH_LONG
                            ).show()
                            handler.postDelayed(object : Runnable {
                                override fun run() {
                                    Toast.makeText(
                                        activity, "5秒后右上角可跳过广告",
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                            }, 3400)
                            //该方法直接展示广告
                            csjAd?.showFullScreenVideoAd(activity)
                        }
                        onLis?.onLoaded()//自定义回调
                    }


                })
        } catch (e: Throwable) {
            // A throw from the setup or the request call is reported directly to onLis, not
            // through failedPlatform.
            onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkFullScreen.loadCsj:异常"))
            e.printStackTrace()
        }
    }

    /**
     * Builds a gdt unified interstitial and loads it in full-screen mode. The slot id is
     * jhgShipinId when jhgAppId is set, and gdtShipin otherwise. Example: with jhgAppId empty and
     * gdtShipin "123", the ad is built for "123". The request is skipped only when both ids are
     * empty.
     */
    private fun loadGdt(sConfig: AdConfig) {
        try {
            showPlatform = "g"
            if (sConfig.gdtShipin == "" && sConfig.jhgShipinId == "") {
                AdLog.e("pro.dxys.ad.AdSdkFullScreen.loadGdt:gdt广告位id为空")
                adSdkPlatformUtil.failedPlatform("g")
                return
            }
            gdtAd = UnifiedInterstitialAD(activity,
                if (sConfig.jhgAppId != "") { //聚合广告
                    sConfig.jhgShipinId
                } else {
                    sConfig.gdtShipin
                },
                object : UnifiedInterstitialADListener {
                    override fun onADReceive() {  //素材广告加载完成
                        try {
                            // The download-confirm dialog is attached only when AdSdk enables it.
                            // It is set in the receive callback, before any show this callback can
                            // trigger.
                            if (AdSdk.isOpenDownloadConfirm()) {
                                gdtAd?.setDownloadConfirmListener { activity, type, message, back ->
                                    DownloadConfirmDialog(activity, type, message, back).show()
                                }
                            }

                            // As on the csj path, a waiting show runs before onLoaded.
                            isLoaded = true
                            if (isNeedShowWhenLoad) {
                                if (gdtAd != null) {
                                    gdtAd!!.showFullScreenAD(activity) //展示全屏广告
                                } else {
                                    AdLog.e("pro.dxys.ad.AdSdkFullScreen.loadGdt:gdtAd为null")
                                    adSdkPlatformUtil.failedPlatform("g") //上报失败
                                }
                            }
                            onLis?.onLoaded() //自定义回调
                        } catch (e: Throwable) {
                            // This inner catch covers only work done in the receive callback,
                            // which the outer catch cannot reach.
                            onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkFullScreen.loadGdt:异常"))
                            e.printStackTrace()
                        }
                    }

                    override fun onVideoCached() {  //视频下载完成
                        onLis?.onVideoCached() //自定义回调
                    }

                    override fun onNoAD(error: AdError?) {  //广告加载失败
                        // A gdt no-ad error goes to failedPlatform("g"), the same as the other
                        // load failures in this class.
                        AdLog.e("pro.dxys.ad.AdSdkFullScreen.loadGdt: gdtOnNoAD code:" + error?.errorCode + " msg:" + error?.errorMsg)
                        adSdkPlatformUtil.failedPlatform("g") //上报失败
                    }

                    override fun onADOpened() {  //广告打开

                    }

                    override fun onRenderSuccess() {

                    }

                    // gdt counts as a success at exposure: upload(9, 1), then onAdShow, then
                    // success("g").
                    override fun onADExposure() {  //广告已曝光
                        HttpUtil.upload(9, 1)
                        onLis?.onAdShow() //自定义回调
                        adSdkPlatformUtil.success("g")
                    }

                    override fun onADClicked() {  //广告已点击
                        // Clicks are forwarded on the gdt, ks and gm paths; the csj bar-click
                        // callback is left empty.
                        HttpUtil.upload(9, 2)
                        onLis?.onAdClick() //自定义回调
                    }

                    override fun onADLeftApplication() {

                    }

                    override fun onADClosed() {  //广告关闭
                        onLis?.onAdClose() //自定义回调
                    }

                    override fun onRenderFail() {
                        // A render failure is reported like a load failure, through
                        // failedPlatform("g").
                        AdLog.e("pro.dxys.ad.AdSdkFullScreen.loadGdt:onRenderFail渲染失败") //渲染失败
                        adSdkPlatformUtil.failedPlatform("g") //上报失败
                    }

                })
            //设置广告播放时是否有声音
            val build = VideoOption.Builder()
                .setAutoPlayMuted(!hasVoice).build()
            // The mute option is applied before loadFullScreenAD, so hasVoice must already be set
            // when loadGdt runs.
            gdtAd?.setVideoOption(build)
            gdtAd?.loadFullScreenAD() //加载广告
            if (gdtAd == null) {
                HttpUtil.upload(9, 3)
                onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkFullScreen.loadGdt:gdtAd为null"))
            }
        } catch (e: Throwable) {
            onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkFullScreen.loadGdt:异常"))
            e.printStackTrace()
        }
    }

    /**
     * The gm aggregation path, used by load() whenever gmAppId is set. It loads gmShipinId and
     * touches neither showPlatform nor adSdkPlatformUtil. Every failure goes straight to onLis
     * with upload(9, 3), and the method has no try/catch of its own.
     */
    private fun loadGm(sConfig: AdConfig) {
        gmFullVideoAd = GMInterstitialFullAd(activity, sConfig.gmShipinId)
        //创建全屏广告需要的参数对象
        if (gmAdSlotInterstitialFull == null) {
            // Muting follows hasVoice only at this first build. A slot passed in through
            // setGmAdSlotInterstitialFull keeps its own settings.
            gmAdSlotInterstitialFull =
                GMAdSlotInterstitialFull.Builder().setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                    .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                    .setImageAdSize(1080, 1920)
                    .setUserID("user123")
                    .setMuted(!hasVoice)
                    .setOrientation(1).build()
        }
        //设置广告监听器
        gmFullVideoAd!!.setAdInterstitialFullListener(object : GMInterstitialFullAdListener {
            override fun onInterstitialFullShowFail(adError: com.bytedance.msdk.api.AdError) {
                HttpUtil.upload(9, 3)
                // A show failure is reported straight to onLis, unlike the csj, gdt and ks paths,
                // which report through failedPlatform.
                onLis?.onError("pro.dxys.ad.AdSdkFullScreen.loadGm:gm全屏视频展示失败 code:" + adError.code + " msg:" + adError.message)
            }

            override fun onAdLeftApplication() {

            }

            /**
             * 全屏视频广告展示
             */
            override fun onInterstitialFullShow() {
                // Unlike the other three networks, the gm exposure calls no PlatformUtil success,
                // because this path never creates one.
                HttpUtil.upload(9, 1)
                onLis?.onAdShow()
            }

            override fun onInterstitialFullClick() {
                HttpUtil.upload(9, 2)
                onLis?.onAdClick()
            }

            /**
             * 全屏视频广告关闭
             */
            override fun onInterstitialFullClosed() {
                onLis?.onAdClose()
            }

            override fun onAdOpened() {

            }

            /**
             * 全屏视频播放完毕
             */
            override fun onVideoComplete() {
            }

            /**
             * 全屏视频播放失败
             */
            override fun onVideoError() {
                HttpUtil.upload(9, 3)
                // A playback error after the ad is shown is also reported through onError, with
                // upload(9, 3).
                onLis?.onError(
                    "pro.dxys.ad.AdSdkReward.loadGm:gm全屏视频错误"
                )
            }

            /**
             * 全屏视频激励触发回调
             * @param rewardItem 获得的奖励信息
             */
            override fun onRewardVerify(rewardItem: RewardItem) {

            }

            override fun onSkippedVideo() {

            }
        })
        //加载广告
        gmFullVideoAd!!.loadAd(
            gmAdSlotInterstitialFull,
            object : GMInterstitialFullAdLoadCallback {
                /**
                 * 全屏视频广告加载完成
                 */
                override fun onInterstitialFullAdLoad() {
                    // Here onLoaded fires before the waiting show, the reverse of the order on the
                    // csj and gdt paths.
                    isLoaded = true
                    onLis?.onLoaded() //自定义回调
                    if (isNeedShowWhenLoad) {
                        gmFullVideoAd!!.showAd(activity)
                    }
                }

                /**
                 * 全屏视频广告加载失败
                 */
                override fun onInterstitialFullLoadFail(adError: com.bytedance.msdk.api.AdError) {
                    HttpUtil.upload(9, 3)
                    // The loadAd failure ends the gm attempt; no other network is tried from here.
                    onLis?.onError("pro.dxys.ad.AdSdkFullScreen.loadGm:gm全屏视频加载失败 code:" + adError.code + " msg:" + adError.message) //自定义上报失败事件
                }

                override fun onInterstitialFullCached() {
                    onLis?.onVideoCached()
                }
            })
    }

    /**
     * Loads a ks full-screen video. ksShipin is parsed with toLong(), so a non-numeric id throws,
     * is caught by the outer catch, and reaches onLis.onError instead of failedPlatform("k").
     */
    private fun loadKs(sConfig: AdConfig) {
        try {
            showPlatform = "k"
            if (sConfig.ksShipin == "") {
                AdLog.e("pro.dxys.ad.AdSdkDialog3.loadKs:ks广告位id为空")
                adSdkPlatformUtil.failedPlatform("k")
                return
            }
            val scene = KsScene.Builder(sConfig.ksShipin.toLong()).build()
            // A null ksManager from AdSdk is treated as a ks failure, before any request is made.
            val ksManager = AdSdk.ksManager
            if (ksManager == null) {
                AdLog.e("pro.dxys.ad.AdSdkFullScreen.loadKs:ks未初始化")
                adSdkPlatformUtil.failedPlatform("k")
                return
            }
            ksManager.loadFullScreenVideoAd(
                scene,
                object : KsLoadManager.FullScreenVideoAdListener {
                    override fun onError(code: Int, msg: String?) {
                        // A request error is reported through failedPlatform("k") only.
                        AdLog.e("pro.dxys.ad.AdSdkDialog3.loadKs:ksFail code:$code msg:$msg") //加载失败
                        adSdkPlatformUtil.failedPlatform("k") //上报失败
                    }

                    // Left empty; this path handles results only in onFullScreenVideoAdLoad.
                    override fun onFullScreenVideoResult(ads: List<KsFullScreenVideoAd>?) {

                    }

                    override fun onFullScreenVideoAdLoad(ads: List<KsFullScreenVideoAd>?) { //广告数据返回
                        try {
                            // A null or empty list is reported through failedPlatform. Only
                            // ads[0] is ever used.
                            if (ads == null || ads.isEmpty()) {
                                adSdkPlatformUtil.failedPlatform("k")
                                return
                            }
                            ksAd = ads[0]
                            isLoaded = true
                            // onLoaded and onVideoCached both fire here, before ksAd's
                            // interaction listener is set.
                            onLis?.onLoaded() //自定义回调
                            onLis?.onVideoCached() //自定义回调
                            ksAd?.setFullScreenVideoAdInteractionListener(object :
                                KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                                override fun onPageDismiss() {
                                    onLis?.onAdClose()
                                }

                                override fun onSkippedVideo() {

                                }

                                override fun onVideoPlayEnd() {

                                }

                                // A play error that comes after a successful load is also reported
                                // through failedPlatform("k").
                                override fun onVideoPlayError(code1: Int, code2: Int) {
                                    AdLog.e("pro.dxys.ad.AdSdkFullScreen.loadKs: ksonVideoPlayError: code1:$code1 code2:$code2")//播放失败
                                    adSdkPlatformUtil.failedPlatform("k") //上报失败
                                }

                                // ks counts as a success at play start, not at load time:
                                // upload(9, 1), then onAdShow, then success("k").
                                override fun onVideoPlayStart() {
                                    HttpUtil.upload(9, 1)
                                    onLis?.onAdShow() //自定义回调
                                    adSdkPlatformUtil.success("k")
                                }

                                override fun onAdClicked() {
                                    HttpUtil.upload(9, 2)
                                    onLis?.onAdClick() //自定义回调
                                }
                            })
                            // The sound setting comes from hasVoice as it is now. The hint toast
                            // is shown immediately and repeated 3400 ms later.
                            if (isNeedShowWhenLoad) {
                                val builder = KsVideoPlayConfig.Builder()
                                        .videoSoundEnable(hasVoice)
                                    .build()
                                Toast.makeText(
                                    activity, "5秒后右上角可跳过广告",
                                    Toast.LENGTH_LONG
                                ).show()
                                handler.postDelayed(object : Runnable {
                                    override fun run() {
                                        Toast.makeText(
                                            activity, "5秒后右上角可跳过广告",
                                            Toast.LENGTH_LONG
                                        ).show()
                                    }
                                }, 3400)
                                ksAd?.showFullScreenVideoAd(activity, builder)
                            }
                        } catch (e: Throwable) {
                            // This catch covers work inside the load callback. The outer catch
                            // below covers only the setup and the request call.
                            onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkFullScreen.loadKs:异常")) //自定义上报失败事件
                            e.printStackTrace()
                        }
                    }
                }
            )
        } catch (e: Throwable) {
            onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkFullScreen.loadKs:异常")) //自定义上报失败事件
            e.printStackTrace()
        }
    }

    //预加载广告
    fun load() {
        // Marks this object as preloaded before init is known. Once AdSdk reports init, it picks
        // the gm path or the ordered csj, gdt and ks path.
        try {
            isCalledPreload = true
            AdSdk.checkIsInitFinish(object : AdSdk.AdInitCallback {
                override fun onSuccess(sConfig: AdConfig) {
                    // gm takes precedence: with gmAppId set, no PlatformUtil is created and the
                    // csj, gdt and ks ids are ignored.
                    if (sConfig.gmAppId != "") {
                        loadGm(sConfig)
                        return
                    }

                    //广告位id顺序
                    adSdkPlatformUtil =
                        PlatformUtil(
                            "AdType_fullScreen", //本次展示的广告类型
                            sConfig.shipin1, //广告顺序id第1位
                            sConfig.shipin2, //广告顺序id第2位
                            sConfig.shipin3, //广告顺序id第3位
                            sConfig.shipinGdt,
                            sConfig.shipinCsj,
                            sConfig.shipinKs,
                            object : PlatformUtil.PlatformCallback {
                                // PlatformUtil decides which of these three to call, using shipin1
                                // to shipin3 and the per-network values passed above.
                                override fun onGdt() { //加载广点通
                                    loadGdt(sConfig)
                                }

                                override fun onCsj() { //加载穿山甲
                                    loadCsj(sConfig)
                                }

                                override fun onKs() { //加载快手
                                    loadKs(sConfig)
                                }

                                override fun onFailed(msg: String) { //顺序加载结束
                                    // onFailed is the only place this path turns a PlatformUtil
                                    // outcome into an onError with upload(9, 3).
                                    HttpUtil.upload(9, 3)
                                    onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkFullScreen.load:$msg")) //自定义上报失败事件
                                }
                            })
                    // Nothing is requested until start() runs.
                    adSdkPlatformUtil.start() //开启平台加载顺序
                }

                override fun onFailed() {
                    // With no config available, nothing is loaded and the error goes only to
                    // onLis.
                    onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkFullScreen.load:AdSdk.sConfig为空:初始化未成功")) //自定义上报失败事件
                }
            })
        } catch (e: Throwable) {
            onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkFullScreen.load:异常")) //自定义上报失败事件
            e.printStackTrace()
        }
    }

    /**
     * Shows the ad once. Example: after load() and before any loader succeeds, isCalledPreload is
     * true and isLoaded is false, so isNeedShowWhenLoad becomes true and the loader's success
     * callback shows the ad. Without load(), the flag is set first and then load() runs, so the
     * same callback shows the ad.
     */
    fun show() {
        try {
            // The guard makes any second call fail through onError, whether or not the first call
            // managed to show an ad.
            if (isShowed) {
                onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkFullScreen.show:一个广告对象只能show一次")) //自定义上报失败事件
                return
            }
            // Set before init is checked, so this stays true even if init then fails.
            isShowed = true
            AdSdk.checkIsInitFinish(object : AdSdk.AdInitCallback {
                override fun onSuccess(sConfig: AdConfig) {
                    if (isCalledPreload) { //有没有调用preload
                        if (isLoaded) { //判断广告是否加载完成
                            // Which ad to show is decided by config, not by showPlatform, matching
                            // the choice load() made.
                            if (sConfig.gmAppId != "") {
                                if (gmFullVideoAd != null) {
                                    gmFullVideoAd!!.showAd(activity)
                                } else {
                                    HttpUtil.upload(9, 3)
                                    onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkReward.show:gmReward为null")) //自定义上报失败事件
                                }
                                return
                            }
                            // showPlatform here names the last network tried, and isLoaded is
                            // true, so that network's ad field is expected to be set.
                            if (showPlatform == "g") {
                                if (gdtAd != null) {
                                    gdtAd!!.showFullScreenAD(activity)
                                } else {
                                    HttpUtil.upload(9, 3)
                                    onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkDialog3.show:gdtAd为null")) //自定义上报失败事件
                                }
                            } else if (showPlatform == "c") {
                                // Same two-toast hint as the load-time path: one now and one 3400
                                // ms later.
                                Toast.makeText(
                                    activity, "5秒后右上角可跳过广告",
                                    Toast.LENGTH_LONG
                                ).show()
                                handler.postDelayed(object : Runnable {
                                    override fun run() {
                                        Toast.makeText(
                                            activity, "5秒后右上角可跳过广告",
                                            Toast.LENGTH_LONG
                                        ).show()
                                    }
                                }, 3400)
                                if (csjAd != null) {
                                    csjAd!!.showFullScreenVideoAd(activity)
                                } else {
                                    HttpUtil.upload(9, 3)
                                    onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkDialog3.show:csjAd为null")) //自定义上报失败事件
                                }
                            } else if (showPlatform == "k") {
                                Toast.makeText(
                                    activity, "5秒后右上角可跳过广告",
                                    Toast.LENGTH_LONG
                                ).show()
                                handler.postDelayed(object : Runnable {
                                    override fun run() {
                                        Toast.makeText(
                                            activity, "5秒后右上角可跳过广告",
                                            Toast.LENGTH_LONG
                                        ).show()
                                    }
                                }, 3400)
                                // The ks play config is built at show time, so hasVoice set after
                                // load still applies to ks.
                                val build = KsVideoPlayConfig.Builder()
                                                    .videoSoundEnable(hasVoice)
                                                .build()
                                if (ksAd != null) {
                                    ksAd!!.showFullScreenVideoAd(activity, build)
                                } else {
                                    HttpUtil.upload(9, 3)
                                    onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkDialog3.show:ksAd为null")) //自定义上报失败事件
                                }
                            }
                        } else {
                            isNeedShowWhenLoad = true //广告没有加载完成  更新此变量  广告加载完成后  调用此回调展示广告
                        }
                    } else {
                        // The flag is set before load() so it is already true when a loader's
                        // callback arrives.
                        isNeedShowWhenLoad = true
                        load()
                    }
                }

                override fun onFailed() {
                    HttpUtil.upload(9, 3)
                    // isShowed stays true, so this object cannot be shown again after an init
                    // failure.
                    onLis?.onError("初始化失败") //自定义上报失败事件
                }
            })
        } catch (e: Throwable) {
            onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkFullScreen.show:异常")) //自定义上报失败事件
            e.printStackTrace()
        }
    }

    //获取广点通广告ecpm
    fun getEcpm(): String? {
        // Reads only the gdt ad. It returns null on the csj, ks and gm paths or before loadGdt
        // runs.
        return gdtAd?.ecpm?.toString()
    }

    //获取广点通广告ecpm等级
    fun getEcpmLevel(): String? {
        return gdtAd?.ecpmLevel
    }

    //获取广点通网络名
    fun getAdNetWorkName(): String? {
        return gdtAd?.adNetWorkName
    }

    //获取gm广告展示的ecpm信息
    fun getGmShowEcpm(): GMAdEcpmInfo? {
        // Reads the gm ad's show ecpm. It is null until loadGm has created the ad.
        return gmFullVideoAd?.showEcpm
    }

    //设置gm全屏广告参数
    fun setGmAdSlotInterstitialFull(gmAdSlotInterstitialFull: GMAdSlotInterstitialFull) {
        // Takes effect only if called before the first loadGm, since an existing slot is never
        // rebuilt.
        this.gmAdSlotInterstitialFull = gmAdSlotInterstitialFull
    }

    /**
     * See the hasVoice field for when each network reads this value.
     */
    fun setHasVoice(hasVoice: Boolean) {
        this.hasVoice = hasVoice
    }
}
