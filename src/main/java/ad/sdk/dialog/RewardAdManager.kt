/*
 * Loads one rewarded video ad and shows it at most once, relaying its events to an optional
 * RewardListener. After AdSdk reports init, a non-empty gmAppId sends the request through
 * GMRewardAd. Otherwise PlatformUtil picks csj, gdt or ks through PlatformCallback, which records
 * the letter in showPlatform and starts that platform's async load. Load listeners set isLoaded
 * and auto-show when show() came first (isNeedShowWhenLoad), and interaction listeners share
 * isRewarded to report it on close. Call the setters before load(), because user id, data, sound
 * and the GM slot are read when the request is built.
 */
package ad.sdk.dialog

import android.app.Activity
import android.os.Bundle
import com.bytedance.msdk.api.GMAdEcpmInfo
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsRewardVideoAd
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsVideoPlayConfig
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions
import com.qq.e.comm.compliance.DownloadConfirmCallBack
import com.qq.e.comm.compliance.DownloadConfirmListener
import com.qq.e.comm.util.AdError
import com.bytedance.msdk.api.AdError as GmAdError
import ad.sdk.dialog.bean.AdConfig.ConfigData as AdConfig
import ad.sdk.dialog.ui.DownloadConfirmDialog
import ad.sdk.dialog.listener.RewardListener
import ads.sdk.util.AdLog
import ads.sdk.util.HttpUtil
import ads.sdk.util.PlatformUtil

/**
 * Each instance serves a single ad; show() rejects a second call, so a new manager is needed for
 * each showing.
 */
class RewardAdManager(val activity: Activity, val onLis: RewardListener?) {

    // 穿山甲相关
    private var csjAd: TTRewardVideoAd? = null

    // 广点通相关
    private var gdtAd: RewardVideoAD? = null
    /**
     * Written by every platform's reward-verify callback and passed to onAdClose; it is never
     * reset, which matches the one-show-per-object rule.
     */
    private var isRewarded = false // 是否已达到激励条件

    // 快手相关
    private var ksAd: KsRewardVideoAd? = null

    // GroMore相关
    private var gmReward: GMRewardAd? = null
    /**
     * When supplied through setGmAdSlotRewardVideo, loadGm uses it as is and skips building its
     * own slot.
     */
    private var gmAdSlotRewardVideo: GMAdSlotRewardVideo? = null

    // 公共相关
    private var isCalledPreload = false
    /**
     * Set only by a platform's load-success callback; show() checks it to choose between showing
     * now and deferring to that callback.
     */
    private var isLoaded = false  // 广告是否已加载完成
    private var isShowed = false  // 广告是否已展示过
    /**
     * Read by each load-success callback, which then shows the ad itself instead of waiting for
     * another show() call.
     */
    private var isNeedShowWhenLoad = false  // 是否需要在加载完成后自动展示
    /**
     * Read at different moments per platform: gdt takes it when RewardVideoAD is constructed, GM
     * when the default slot is built (as setMuted(!hasVoice)), and ks each time a
     * KsVideoPlayConfig is built just before showing.
     */
    private var hasVoice = true  // 是否有声音,默认true

    /**
     * userId and data are copied into each platform's request when it is built, so they must be
     * set before load() to take effect.
     */
    private var userId = ""
    private var data = ""

    /**
     * Assigned only on the non-GM path; csj, gdt and ks callbacks report failedPlatform/success
     * through it and assume it exists.
     */
    private lateinit var platformUtil: PlatformUtil
    /**
     * Holds "c", "g" or "k", written by PlatformCallback before the matching load starts; show()
     * dispatches on it.
     */
    private var showPlatform = ""

    /**
     * 调用此方法进行广告预加载
     */
    fun load() {
        // Set before the init check, so a show() that arrives while init is still pending takes
        // the isLoaded path rather than calling load() a second time.
        isCalledPreload = true
        // LoadCallback runs once AdSdk reports the init result and branches to GM or the
        // PlatformUtil waterfall.
        AdSdk.checkIsInitFinish(LoadCallback(this))
    }

    /**
     * Only loadGm reads this, so it must be called before load(); it also overrides the hasVoice,
     * userId and data that the default slot would carry.
     */
    fun setGmAdSlotRewardVideo(gmAdSlotRewardVideo: GMAdSlotRewardVideo) {
        this.gmAdSlotRewardVideo = gmAdSlotRewardVideo
    }

    fun setHasVoice(hasVoice: Boolean) {
        this.hasVoice = hasVoice
    }

    /**
     * 激励视频服务端回调信息
     * @param userId 用户自定义id
     * @param data 用户自定义数据
     */
    fun setServerCallBack(userId: String, data: String) {
        // Both values are read when a load request is built; calling this after load() does not
        // change a request already sent.
        this.userId = userId
        this.data = data
    }

    /**
     * 展示一次广告,如果未调用过load(),那么在加载完成后自动展示
     */
    fun show() {
        // The guard runs before the init check, so a repeated call is refused even when the first
        // call only queued an auto-show.
        if (isShowed) {
            // If onLis is null the safe call skips the argument, so only the elvis message is
            // logged.
            onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkReward.show:一个广告对象只能show一次"))
                ?: AdLog.e("reward监听器为空")
            return
        }
        // Marked before init is confirmed, so a show() whose init fails still counts as the one
        // allowed show.
        isShowed = true

        // Init is checked again because show() may be the first call on this object, with no
        // load() before it.
        AdSdk.checkIsInitFinish(object : AdSdk.AdInitCallback {
            override fun onFailed() {
                onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkReward.show:sConfig为空:初始化未成功"))
            }

            override fun onSuccess(sConfig: AdConfig) {
                try {
                    // Trace for show() without load(): the flag is set, load() runs, and the
                    // platform's load callback later plays the ad.
                    if (!isCalledPreload) {
                        // 未调用过load(),先加载,加载完成后自动展示
                        isNeedShowWhenLoad = true
                        load()
                        return
                    }

                    // load() was called but no success callback has arrived yet; that callback
                    // sees the flag and shows.
                    if (!isLoaded) {
                        // 如果没加载完成,那么在加载完成后自动展示
                        isNeedShowWhenLoad = true
                        return
                    }

                    when {
                        // GroMore平台
                        sConfig.gmAppId != "" -> {
                            // A non-empty gmAppId means load went through loadGm, so gmReward is
                            // the only candidate and showPlatform is never set on this path.
                            if (gmReward != null) {
                                gmReward!!.showRewardAd(activity)
                            } else {
                                HttpUtil.upload(8, 3)
                                onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkReward.show:gmReward为null"))
                            }
                            return
                        }
                        // Example: PlatformCallback.onGdt stored "g", so the gdt branch runs; if
                        // showPlatform is still empty, no branch matches and show() does nothing
                        // and reports nothing.
                        showPlatform == "c" -> {
                            if (csjAd != null) {
                                csjAd!!.showRewardVideoAd(activity)
                            } else {
                                HttpUtil.upload(8, 3)
                                onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkReward.show:csjAd为null"))
                                    ?: AdLog.e("reward监听器为空")
                            }
                        }
                        showPlatform == "g" -> {
                            if (gdtAd != null) {
                                gdtAd!!.showAD(activity)
                            } else {
                                HttpUtil.upload(8, 3)
                                onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkReward.show:gdtAd为null"))
                                    ?: AdLog.e("reward监听器为空")
                            }
                        }
                        showPlatform == "k" -> {
                            // The sound setting is taken from hasVoice at show time, so
                            // setHasVoice still has effect for ks after loading.
                            val videoConfig =
                                KsVideoPlayConfig.Builder()
                                    .videoSoundEnable(hasVoice)
                                    .build()
                            if (ksAd != null) {
                                ksAd!!.showRewardVideoAd(activity, videoConfig)
                            } else {
                                HttpUtil.upload(8, 3)
                                onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkReward.show:ksad为null"))
                                    ?: AdLog.e("reward监听器为空")
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // Catches anything thrown by the SDK show calls and reports it as a generic
                    // show error.
                    onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkReward.show:异常"))
                        ?: AdLog.e("reward监听器为空")
                    e.printStackTrace()
                }
            }
        })
    }

    // --------------------------------------- 内部方法 ↓ ---------------------------------------------

    // 初始化完成后按配置加载广告
    class LoadCallback(val manager: RewardAdManager) : AdSdk.AdInitCallback {
        /**
         * Init failure ends the load; no platform is tried.
         */
        override fun onFailed() {
            manager.onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkReward.load:AdSdk.sConfig为空初始化未成功"))
        }

        /**
         * A GM app id takes precedence; the per-platform ids jili1..3 and jiliGdt/Csj/Ks are used
         * only when gmAppId is empty.
         */
        override fun onSuccess(sConfig: AdConfig) {
            try {
                when {
                    sConfig.gmAppId != "" -> manager.loadGm(sConfig)
                    else -> {
                        // The field is assigned before start() because the PlatformCallback
                        // methods, and every later failedPlatform/success call, read
                        // manager.platformUtil.
                        manager.platformUtil =
                            PlatformUtil(
                                "AdType_reward",
                                sConfig.jili1,
                                sConfig.jili2,
                                sConfig.jili3,
                                sConfig.jiliGdt,
                                sConfig.jiliCsj,
                                sConfig.jiliKs,
                                PlatformCallback(this, sConfig)
                            )
                        // PlatformUtil answers through PlatformCallback: onCsj, onGdt or onKs
                        // start a load, and onFailed reports an error.
                        manager.platformUtil.start()
                    }
                }
            } catch (e: Throwable) {
                manager.onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkReward.load:异常"))
                    ?: AdLog.e("reward监听器为空")
                e.printStackTrace()
            }
        }
    }

    /**
     * Each handler sets showPlatform before calling the loader, so the letter stays consistent
     * with the failedPlatform/success letters the loader's listeners report.
     */
    class PlatformCallback(
        private val loadCallback: LoadCallback,
        private val sConfig: AdConfig
    ) : PlatformUtil.PlatformCallback {
        override fun onCsj() {
            loadCallback.manager.showPlatform = "c"
            loadCallback.manager.loadCsj(sConfig)
        }

        override fun onGdt() {
            loadCallback.manager.showPlatform = "g"
            loadCallback.manager.loadGdt(sConfig)
        }

        override fun onKs() {
            loadCallback.manager.showPlatform = "k"
            loadCallback.manager.loadKs(sConfig)
        }

        /**
         * Reached when PlatformUtil reports a failure message instead of choosing a platform; it
         * is forwarded to the listener with an upload(8, 3) call.
         */
        override fun onFailed(msg: String) {
            HttpUtil.upload(8, 3)
            loadCallback.manager.onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkDialog3.load:$msg"))
                ?: AdLog.e("reward监听器为空")
        }
    }

    /**
     * Failures before the async request, such as an empty id or no TTAdManager, go to
     * failedPlatform("c"); thrown exceptions are reported to onLis instead.
     */
    private fun loadCsj(sConfig: AdConfig) {
        try {
            // An empty slot id fails this platform at once, without contacting the SDK.
            if (sConfig.csjJili == "") {
                AdLog.e("pro.dxys.ad.AdSdkReward.loadCsj:csj广告位id为空")
                platformUtil.failedPlatform("c")
                return
            }

            // A null manager falls through past the if/else to the failedPlatform("c") call below.
            val adManager: TTAdManager? = TTAdSdk.getAdManager()
            if (adManager != null) {
                val adSlot = AdSlot.Builder()
                    .setCodeId(sConfig.csjJili)
                    .setImageAcceptedSize(1080, 1920)
                    .setExpressViewAcceptedSize(1080f, 1920f)
                    .setUserID(userId) // 用户id
                    .setMediaExtra(data) // 附加参数
                    .build()
                // The listener is stored in the companion field before the request is made; each
                // csj load replaces the previous value.
                csjListener = CsjLoadListener(this, sConfig)
                adManager.createAdNative(activity)
                    .loadRewardVideoAd(adSlot, csjListener)
                return  // 加载是异步的,失败时在回调中顺延到下一个平台
            } else {
                AdLog.e("pro.dxys.ad.AdSdkReward.loadCsj:csj初始化未成功")
            }
            // Reached only when getAdManager returned null, because the success branch returns.
            platformUtil.failedPlatform("c")
        } catch (e: Throwable) {
            onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkReward.loadCsj:异常"))
                ?: AdLog.e("reward监听器为空")
            e.printStackTrace()
        }
    }

    /**
     * Receives csj load results and turns them into manager state; it is also handed to
     * CsjInteractionListener so later events can reach the manager.
     */
    class CsjLoadListener(
        val manager: RewardAdManager,
        private val sConfig: AdConfig
    ) : TTAdNative.RewardVideoAdListener {
        /**
         * A load error fails this platform through platformUtil; onLis is not told here.
         */
        override fun onError(code: Int, message: String?) {
            AdLog.e("pro.dxys.ad.AdSdkReward.loadCsj:csjRewardFail code:$code msg:$message")
            manager.platformUtil.failedPlatform("c")
        }

        /**
         * The no-argument cache callback is ignored; only the overload that receives the ad
         * notifies onVideoCached.
         */
        override fun onRewardVideoCached() {}

        override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
            manager.onLis?.onVideoCached() ?: AdLog.e("reward监听器为空")
        }

        /**
         * Order on success: store the ad, mark loaded, attach the interaction listener, auto-show
         * if show() asked, then notify onAdLoad.
         */
        override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
            try {
                manager.csjAd = ad
                // 添加监听器
                if (manager.csjAd != null) {
                    // A null ad fails over to the next platform, whose load sets isLoaded.
                    manager.isLoaded = true
                    // The interaction listener is attached before any auto-show so the show, click
                    // and reward events of that playback are delivered.
                    manager.csjAd!!.setRewardAdInteractionListener(CsjInteractionListener(this))
                    if (manager.isNeedShowWhenLoad) {
                        manager.csjAd!!.showRewardVideoAd(manager.activity)
                    }
                } else {
                    AdLog.e("pro.dxys.ad.AdSdkReward.loadCsj:csjAd为null")
                    manager.platformUtil.failedPlatform("c")
                    return
                }

                manager.onLis?.onAdLoad() ?: AdLog.e("reward监听器为空")
            } catch (e: Throwable) {
                manager.onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkReward.loadCsj:异常"))
                    ?: AdLog.e("reward监听器为空")
                e.printStackTrace()
            }
        }
    }

    /**
     * Reaches the manager through CsjLoadListener.manager, hence the double manager.manager
     * access.
     */
    class CsjInteractionListener(private val manager: CsjLoadListener) :
        TTRewardVideoAd.RewardAdInteractionListener {
        /**
         * A show counts as success for "c" in platformUtil, besides the upload(8, 1) call and
         * onAdShow.
         */
        override fun onAdShow() {
            HttpUtil.upload(8, 1)
            manager.manager.onLis?.onAdShow() ?: AdLog.e("reward监听器为空")
            manager.manager.platformUtil.success("c")
        }

        override fun onAdVideoBarClick() {
            HttpUtil.upload(8, 2)
            manager.manager.onLis?.onAdClick() ?: AdLog.e("reward监听器为空")
        }

        /**
         * Example: if onRewardVerify(true, …) ran earlier, the close reports onAdClose(true); a
         * close without it reports false.
         */
        override fun onAdClose() {
            manager.manager.onLis?.onAdClose(manager.manager.isRewarded)
                ?: AdLog.e("reward监听器为空")
        }

        // 广告已播放完毕
        override fun onVideoComplete() {
            manager.manager.onLis?.onVideoComplete() ?: AdLog.e("reward监听器为空")
        }

        /**
         * A playback error is handed to platformUtil as a "c" failure and is not passed to onLis.
         */
        override fun onVideoError() {
            AdLog.e("pro.dxys.ad.AdSdkReward.loadCsj:")
            manager.manager.platformUtil.failedPlatform("c")
        }

        override fun onRewardVerify(
            rewardVerify: Boolean,
            rewardAmount: Int,
            rewardName: String?,
            errorCode: Int,
            errorMsg: String?
        ) {
            // An unverified reward leaves isRewarded unchanged and does not call onReward.
            if (!rewardVerify) return
            manager.manager.isRewarded = true
            manager.manager.onLis?.onReward() ?: AdLog.e("reward监听器为空")
        }

        override fun onSkippedVideo() {}

        /**
         * Left empty; the reward flag comes only from onRewardVerify.
         */
        override fun onRewardArrived(
            isRewardValid: Boolean,
            rewardType: Int,
            extraInfo: Bundle?
        ) {
        }
    }

    /**
     * When installed, gdt download confirmations open DownloadConfirmDialog with the SDK's
     * activity, count, info URL and callback passed through unchanged.
     */
    class GdtDownloadConfirmListener : DownloadConfirmListener {
        override fun onDownloadConfirm(
            activity: Activity?,
            downloadCount: Int,
            confirmInfoUrl: String?,
            callback: DownloadConfirmCallBack?
        ) {
            DownloadConfirmDialog(activity, downloadCount, confirmInfoUrl, callback).show()
        }
    }

    /**
     * Builds RewardVideoAD with an inline listener, attaches server-side verification, then starts
     * the async load; listener events drive state just as the csj and ks listener classes do.
     */
    private fun loadGdt(sConfig: AdConfig) {
        try {
            // The platform is skipped only when both ids are empty; if either one is set,
            // construction goes ahead.
            if (sConfig.gdtJili == "" &&
                sConfig.jhgJiliId == ""
            ) {
                AdLog.e("pro.dxys.ad.AdSdkReward.loadGdt:gdt广告位id为空")
                platformUtil.failedPlatform("g")
                return
            }

            // Id choice: with jhgAppId empty and gdtJili "123", the ad is created for "123"; a
            // non-empty jhgAppId selects jhgJiliId instead.
            gdtAd =
                RewardVideoAD(
                    activity,
                    if (sConfig.jhgAppId != "") sConfig.jhgJiliId else sConfig.gdtJili,
                    object : RewardVideoADListener {
                        override fun onADLoad() {
                            // 广告物料加载完成的回调
                            try {
                                // 开启下载弹窗
                                if (AdSdk.isOpenDownloadConfirm()) {
                                    // The confirm dialog listener is installed only when
                                    // AdSdk.isOpenDownloadConfirm() is true.
                                    gdtAd?.setDownloadConfirmListener(GdtDownloadConfirmListener())
                                }

                                isLoaded = true

                                if (isNeedShowWhenLoad) {
                                    if (gdtAd != null) {
                                        gdtAd!!.showAD(activity)
                                    } else {
                                        HttpUtil.upload(8, 3)
                                        onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkReward.loadGdt:gdtAd为null"))
                                            ?: AdLog.e("reward监听器为空")
                                    }
                                }

                                // onAdLoad is called after any auto-show started above.
                                onLis?.onAdLoad() ?: AdLog.e("reward监听器为空")
                            } catch (e: Throwable) {
                                onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkReward.loadGdt:异常"))
                                    ?: AdLog.e("reward监听器为空")
                                e.printStackTrace()
                            }
                        }

                        // Load errors fail the "g" platform through platformUtil and are not
                        // passed to onLis.
                        override fun onError(adError: AdError?) {
                            AdLog.e("pro.dxys.ad.AdSdkReward.loadGdt:gdtRewardFail code:${adError?.errorCode} msg:${adError?.errorMsg}")
                            platformUtil.failedPlatform("g")
                        }

                        override fun onADExpose() {}

                        // The reward map from the SDK is ignored; only the flag and onReward are
                        // used.
                        override fun onReward(p0: MutableMap<String, Any>?) {
                            // 激励视频广告达到激励条件时回调
                            isRewarded = true
                            onLis?.onReward() ?: AdLog.e("reward监听器为空")
                        }

                        // Showing marks "g" as successful in platformUtil, in the same way as csj
                        // and ks do on show.
                        override fun onADShow() {
                            // 广告展示时的回调
                            HttpUtil.upload(8, 1)
                            onLis?.onAdShow() ?: AdLog.e("reward监听器为空")
                            platformUtil.success("g")
                        }

                        override fun onADClick() {
                            // 广告点击时的回调
                            HttpUtil.upload(8, 2)
                            onLis?.onAdClick() ?: AdLog.e("reward监听器为空")
                        }

                        override fun onVideoComplete() {
                            // 激励视频广告播放完成时的回调
                            onLis?.onVideoComplete() ?: AdLog.e("reward监听器为空")
                        }

                        override fun onADClose() {
                            // 广告关闭时的回调
                            onLis?.onAdClose(isRewarded) ?: AdLog.e("reward监听器为空")
                        }

                        override fun onVideoCached() {
                            // 视频素材缓存成功的回调
                            onLis?.onVideoCached() ?: AdLog.e("reward监听器为空")
                        }
                    },
                    hasVoice
                )
            // 服务端验证回传
            val options: ServerSideVerificationOptions =
                ServerSideVerificationOptions.Builder() // 设置要在服务器回传的用户ID
                    .setUserId(userId) // 设置在服务器回传的附加参数
                    .setCustomData(data)
                    .build()
            // Options are attached after construction and before loadAD so they go with this
            // request.
            gdtAd!!.setServerSideVerificationOptions(options)

            // Asynchronous: the result arrives in the listener's onADLoad or onError above.
            gdtAd!!.loadAD() // 加载广告
        } catch (e: Throwable) {
            onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkReward.loadGdt:异常"))
                ?: AdLog.e("reward监听器为空")
            e.printStackTrace()
        }
    }

    /**
     * Reaches the manager through KsLoadListener.manager; it mirrors the csj interaction listener.
     */
    class KsInteractionListener(private val manager: KsLoadListener) :
        KsRewardVideoAd.RewardAdInteractionListener {
        override fun onAdClicked() {
            HttpUtil.upload(8, 2)
            manager.manager.onLis?.onAdClick() ?: AdLog.e("reward监听器为空")
        }

        /**
         * Page dismissal is treated as the close event and carries the current isRewarded value.
         */
        override fun onPageDismiss() {
            manager.manager.onLis?.onAdClose(manager.manager.isRewarded)
                ?: AdLog.e("reward监听器为空")
        }

        /**
         * A playback error is reported to platformUtil as a "k" failure, not to onLis.
         */
        override fun onVideoPlayError(errorCode: Int, extra: Int) {
            AdLog.e("pro.dxys.ad.AdSdkReward.loadKs:ksFail code:$errorCode msg:$extra")
            manager.manager.platformUtil.failedPlatform("k")
        }

        // 广告已播放完毕
        override fun onVideoPlayEnd() {
            manager.manager.onLis?.onVideoComplete() ?: AdLog.e("reward监听器为空")
        }

        /**
         * Video start is counted as the show: upload(8, 1), onAdShow and success("k").
         */
        override fun onVideoPlayStart() {
            HttpUtil.upload(8, 1)
            manager.manager.onLis?.onAdShow() ?: AdLog.e("reward监听器为空")
            manager.manager.platformUtil.success("k")
        }

        /**
         * Unlike csj, there is no verify flag here; every call sets isRewarded and calls onReward.
         */
        override fun onRewardVerify() {
            manager.manager.isRewarded = true
            manager.manager.onLis?.onReward() ?: AdLog.e("reward监听器为空")
        }

        /**
         * The skip and step/extra reward callbacks are ignored.
         */
        override fun onVideoSkipToEnd(playDuration: Long) {}

        override fun onRewardStepVerify(taskType: Int, currentTaskStatus: Int) {}

        override fun onExtraRewardVerify(rewardType: Int) {}
    }

    class KsLoadListener(
        val manager: RewardAdManager,
        private val builder: KsScene.Builder
    ) : KsLoadManager.RewardVideoAdListener {
        /**
         * The cdnVid string appears in the log as msg; the load then fails to the next step
         * through failedPlatform("k").
         */
        override fun onError(code: Int, cdnVid: String?) {
            AdLog.e("pro.dxys.ad.AdSdkReward.loadKs:ksFail code:$code msg:$cdnVid")
            manager.platformUtil.failedPlatform("k")
        }

        /**
         * Results are handled in onRewardVideoAdLoad; this callback does nothing.
         */
        override fun onRewardVideoResult(adList: MutableList<KsRewardVideoAd>?) {
        }

        /**
         * isLoaded and onVideoCached are set before the list is checked, so they happen even when
         * the list is empty.
         */
        override fun onRewardVideoAdLoad(adList: MutableList<KsRewardVideoAd>?) {
            try {
                manager.isLoaded = true
                manager.onLis?.onVideoCached() ?: AdLog.e("reward监听器为空")

                // Only the first ad in the list is kept; any others are not used.
                if (!adList.isNullOrEmpty()) {
                    manager.ksAd = adList[0]
                    if (manager.ksAd != null) {
                        manager.ksAd!!.setRewardAdInteractionListener(KsInteractionListener(this))
                        // The sound config for an auto-show is built here from the current
                        // hasVoice, in the same way as in show().
                        if (manager.isNeedShowWhenLoad) {
                            // 视频播放配置
                            val videoConfig =
                                KsVideoPlayConfig.Builder()
                                    .videoSoundEnable(manager.hasVoice)
                                    .build()
                            manager.ksAd!!.showRewardVideoAd(manager.activity, videoConfig)
                        }
                    } else {
                        AdLog.e("pro.dxys.ad.AdSdkReward.loadKs:ksAd为null")
                        manager.platformUtil.failedPlatform("k")
                    }
                } else {
                    AdLog.e("pro.dxys.ad.AdSdkReward.loadKs:ksAdCount is 0")
                    manager.platformUtil.failedPlatform("k")
                }

                manager.onLis?.onAdLoad() ?: AdLog.e("reward监听器为空")
            } catch (e: Throwable) {
                manager.onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkReward.loadKs:异常"))
                    ?: AdLog.e("reward监听器为空")
                e.printStackTrace()
            }
        }
    }

    /**
     * Builds a KsScene carrying userId and data as reward callback extras, then loads through
     * AdSdk.ksManager.
     */
    private fun loadKs(sConfig: AdConfig) {
        try {
            if (sConfig.ksJili == "") {
                AdLog.e("pro.dxys.ad.AdSdkReward.loadKs:id为空")
                platformUtil.failedPlatform("k")
                return
            }

            // toLong() throws for a non-numeric or out-of-range id; the catch below then reports
            // onError instead of failedPlatform("k").
            val builder =
                KsScene.Builder(sConfig.ksJili.toLong()).screenOrientation(0)
            // userId and data travel under the keys thirdUserId and extraData.
            val extraData: MutableMap<String, String> =
                HashMap()
            extraData["thirdUserId"] = userId
            extraData["extraData"] = data
            builder.rewardCallbackExtraData(extraData)

            // A null ksManager skips the request and reaches failedPlatform("k") below.
            val manager: KsLoadManager? = AdSdk.ksManager

            if (manager != null) {
                // Stored in the companion field before loading; each ks load replaces the previous
                // value.
                ksListener = KsLoadListener(this, builder)
                manager.loadRewardVideoAd(builder.build(), ksListener)
                return// 加载是异步的,失败时在回调中顺延到下一个平台
            } else {
                AdLog.e("pro.dxys.ad.AdSdkReward.loadKs:ks未初始化")
            }
            platformUtil.failedPlatform("k")
        } catch (e: Throwable) {
            onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkReward.loadKs:异常"))
                ?: AdLog.e("reward监听器为空")
            e.printStackTrace()
        }
    }

    /**
     * Unlike the other listeners, these calls do not log when onLis is null and do not report
     * success or failure to platformUtil.
     */
    class GMInteractionListener(private val manager: RewardAdManager) : GMRewardedAdListener {
        override fun onRewardedAdShow() {
            // 激励视频广告打开
            HttpUtil.upload(8, 1)
            manager.onLis?.onAdShow()
        }

        /**
         * A show failure is reported straight to onLis with the SDK code and message.
         */
        override fun onRewardedAdShowFail(adError: GmAdError) {
            HttpUtil.upload(8, 3)
            manager.onLis?.onError(
                "pro.dxys.ad.AdSdkReward.loadGm:gm激励视频展示失败 code:${adError.code} msg:${adError.message}"
            )
        }

        override fun onRewardClick() {
            // 激励视频广告被点击
            HttpUtil.upload(8, 2)
            manager.onLis?.onAdClick()
        }

        /**
         * Only the flag is set here; the result reaches the caller through onAdClose(isRewarded).
         */
        override fun onRewardVerify(p0: RewardItem) {
            // 激励视频广告达到激励条件时回调
            manager.isRewarded = true
        }

        override fun onSkippedVideo() {}

        override fun onRewardedAdClosed() {
            // 激励视频广告被关闭
            manager.onLis?.onAdClose(manager.isRewarded)
        }

        override fun onVideoComplete() {}

        /**
         * A video error is reported to onLis as an error with the upload(8, 3) call.
         */
        override fun onVideoError() {
            // 激励视频播放失败
            HttpUtil.upload(8, 3)
            manager.onLis?.onError("pro.dxys.ad.AdSdkReward.loadGm:gm激励视频错误")
        }
    }

    /**
     * GM has no waterfall here: load failures and exceptions go straight to onLis, and
     * platformUtil is not used.
     */
    private fun loadGm(sConfig: AdConfig) {
        try {
            // A new GMRewardAd is created for each load, replacing any earlier instance.
            gmReward = GMRewardAd(activity, sConfig.gmJiliId)
            // The same data string is stored under every network key, so each network receives
            // identical extra data.
            val customData: MutableMap<String, Any> =
                HashMap()
            // add gromore ad extra info
            customData["gromoreExtra"] = data
            // add csj template ad extra info
            customData["pangle"] = data
            // add gdt ad extra info
            customData["gdt"] = data
            // add ks ad extra info
            customData["ks"] = data
            // add baidu ad extra info
            customData["baidu"] = data
            // add sigmob ad extra info
            customData["sigmob"] = data
            // add klevin ad extra info
            customData["klevin"] = data
            // add admob ad extra info
            customData["admob"] = data
            // add mintegral ad extra info
            customData["mintegral"] = data
            // add unity ad extra info
            customData["unity"] = data
            // Built only if no slot was supplied; for example, hasVoice true gives
            // setMuted(false).
            if (gmAdSlotRewardVideo == null) {
                gmAdSlotRewardVideo = GMAdSlotRewardVideo.Builder()
                    .setMuted(!hasVoice)
                    .setUserID(userId)
                    .setCustomData(customData)
                    .setOrientation(1)
                    .build()
            }
            // The interaction listener is attached before loadAd, so a show started from the load
            // callback already reports its events.
            gmReward!!.setRewardAdListener(GMInteractionListener(this))
            gmReward!!.loadAd(
                gmAdSlotRewardVideo,
                object : GMRewardedAdLoadCallback {
                    // isLoaded is set before onAdLoad and before the auto-show check, so a show()
                    // called from inside onAdLoad plays the ad directly.
                    override fun onRewardVideoAdLoad() {
                        // 广告加载成功
                        isLoaded = true
                        onLis?.onAdLoad()

                        if (isNeedShowWhenLoad) {
                            gmReward!!.showRewardAd(activity)
                        }
                    }

                    // A load failure ends this manager's attempt; no other platform is tried.
                    override fun onRewardVideoLoadFail(adError: GmAdError) {
                        HttpUtil.upload(8, 3)
                        onLis?.onError(
                            "pro.dxys.ad.AdSdkReward.loadGm:gm激励视频加载失败 code:${adError.code} msg:${adError.message}"
                        )
                    }

                    override fun onRewardVideoCached() {
                        // 广告缓存成功
                        onLis?.onVideoCached()
                    }
                })
        } catch (e: Exception) {
            // Only Exception is caught here, whereas the other loaders catch Throwable, so Errors
            // propagate out of loadGm.
            HttpUtil.upload(8, 4)
            onLis?.onError("pro.dxys.ad.AdSdkReward.loadGm:异常")
            e.printStackTrace()
        }
    }

    // 已加载广告的ecpm等信息
    val ecpm: String?
        get() = if (gdtAd != null) gdtAd!!.ecpm.toString() else null

    /**
     * Like ecpm, this reads from gdtAd, which is assigned at construction; it is null only when
     * loadGdt never built the ad.
     */
    val ecpmLevel: String?
        get() = if (gdtAd != null) gdtAd!!.ecpmLevel else null

    val adNetWorkName: String?
        get() = if (gdtAd != null) gdtAd!!.adNetWorkName else null

    /**
     * Available only on the GM path; null until loadGm has created gmReward.
     */
    val gmShowEcpm: GMAdEcpmInfo?
        get() = if (gmReward != null) gmReward!!.showEcpm else null

    /**
     * These fields are shared by all RewardAdManager instances; each loadCsj/loadKs overwrites
     * them with the latest listener.
     */
    companion object {
        /**
         * Accessing either field before its first assignment throws, since both are lateinit.
         */
        lateinit var csjListener: TTAdNative.RewardVideoAdListener
        lateinit var ksListener: KsLoadManager.RewardVideoAdListener
    }
}
