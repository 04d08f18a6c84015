/*
 * Loads feed ads from the gdt, csj, ks and gm SDKs after AdSdk reports its config, wraps each ad
 * in an AdSdkFeedHolder and passes the holders to a LoadListener. A set gmAppId sends the load to
 * gm. A single ad goes through PlatformUtil, and each loader reports a failure back with
 * failedPlatform. More ads are split across platforms and requested at once; each listener sets
 * its platform state and calls checkFinish, which gathers the holders once no platform is waiting.
 * A holder is shown through showIn, which sets a listener and calls render; the render callback
 * puts getView into the container.
 */
package ad.sdk.dialog

import ad.sdk.dialog.bean.AdConfig.ConfigData as AdConfig
import ads.sdk.util.AdLog
import ads.sdk.util.DensityUtil
import ads.sdk.util.PlatformUtil
import ads.sdk.util.ScreenUtil
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.kwad.sdk.api.KsScene
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import kotlin.jvm.internal.Ref
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.bytedance.msdk.api.GMAdEcpmInfo
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.kwad.sdk.api.KsFeedAd
import com.kwad.sdk.api.KsLoadManager
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError
import ad.sdk.dialog.listener.AdSdkListener
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener
import com.bytedance.sdk.openadsdk.TTAdDislike
import ad.sdk.dialog.listener.LoadListener
import ad.sdk.dialog.model.AdPosConfig
import ads.sdk.util.HttpUtil
import pro.dxys.ad.R

/**
 * @Description ：信息流广告配置加载回调
 */
internal class FeedConfigCallback(val feed: AdSdkFeed) : AdSdk.AdInitCallback {
    /**
     * Config init failed, so nothing is requested and the error goes straight to the feed's
     * LoadListener.
     */
    override fun onFailed() {
        feed.onLoadLis?.onError(AdLog.logError("pro.dxys.ad.AdSdkFeed.load.onFailed:AdSdk.sConfig为空:初始化未成功"))
    }

    /**
     * Chooses the load path from the config. A non-empty gmAppId wins over everything, adCount 1
     * takes loadOne, and any other count takes the multi-ad path below. Example: gmAppId "",
     * jhgAppId "" and adCount 3 run three platform rounds, then send one request for each platform
     * whose count is not zero.
     */
    override fun onSuccess(sConfig: AdConfig) {
        if (sConfig.gmAppId != "") {
            feed.loadGm(sConfig)
        } else {
            if (feed.adCount == 1) {
                feed.loadOne(sConfig)
            } else {
                // 以下计数由各平台回调共享修改
                val csjAd = Ref.IntRef()
                // Each IntRef counts how many ads the rounds gave that platform, and that
                // platform's request later asks for exactly that many.
                val gdtAd = Ref.IntRef()
                val ksAd = Ref.IntRef()
                // Letter of the platform picked in the current round, or null once
                // FeedPlatformCallback.onFailed reports that no platform is left.
                val adInfoList = Ref.ObjectRef<String?>()
                // banCsj is cleared here, so each multi-ad load starts with csj allowed.
                feed.banCsj = false
                // Counts every pick across all platforms; it is still 0 when the round count is
                // computed below.
                val channel_count = Ref.IntRef()
                // Set by FeedPlatformCallback.onFailed to stop the rounds early.
                val isLoadChannelComplete = Ref.BooleanRef()
                // With jhgAppId set, every ad goes to gdt and csj and ks stay at 0. A count above
                // 3 is only logged and is still requested in full.
                if (sConfig.jhgAppId != "") {
                    gdtAd.element = feed.adCount
                    if (gdtAd.element > 3) {
                        AdLog.logError("pro.dxys.ad.AdSdkFeed.load:优量汇聚合平台最多一次加载3条信息流")
                    }
                } else {
                    // total equals adCount here because channel_count is still 0. It is fixed
                    // before the loop, so later picks add no rounds.
                    val total = feed.adCount + channel_count.element
                    // One round per wanted ad, each with a fresh PlatformUtil built from the same
                    // config values. Picks land in the IntRefs through FeedPlatformCallback, and a
                    // pick already stored in adInfoList when it is read is confirmed with success.
                    // Example: adCount 3 with picks g, g, c gives gdtAd 2, csjAd 1 and ksAd 0.
                    for (i in 0 until total) {
                        if (isLoadChannelComplete.element) {
                            break
                        }
                        val e = PlatformUtil("AdType_feed",
                            sConfig.yuansheng1,
                            sConfig.yuansheng2,
                            sConfig.yuansheng3,
                            sConfig.yuanshengGdt,
                            if (feed.banCsj) 0 else sConfig.yuanshengCsj,
                            sConfig.yuanshengKs,
                            FeedPlatformCallback(this, adInfoList, gdtAd, csjAd, channel_count, sConfig,
                                isLoadChannelComplete, ksAd))
                        e.start()
                        val platform = adInfoList.element
                        if (platform != null) {
                            // Confirms the picked letter back to this round's PlatformUtil.
                            e.success(platform)
                        }
                    }
                }

                //          gdt信息流
                if (gdtAd.element != 0) {
                    //gdt 使用模板渲染，需要指定宽高
                    var gdt_id: String?
                    if (feed.isUseFromDialog) {
                        if (sConfig.jhgAppId != "") {
                            gdt_id = sConfig.jhgChapingYuanshengId
                        } else {
                            gdt_id = sConfig.gdtChapingYuansheng
                        }
                    } else {
                        if (sConfig.jhgAppId != "") {
                            gdt_id = sConfig.jhgYuanshengId
                        } else {
                            gdt_id = sConfig.gdtYuanshengheng
                        }
                    }
                    // An empty id marks gdt failed without calling checkFinish here, so the result
                    // is gathered when another platform's branch or listener calls it.
                    if (gdt_id == "") {
                        AdLog.logError("pro.dxys.ad.AdSdkFeed.load:gdt插屏广告位id为空")
                        feed.gdtState = feed.state_fail
                    } else {
                        val w: Int
                        // && binds tighter than ||, so full screen width in dp is used either for
                        // dialog use with AdSdk.density above 0 or whenever no width was given.
                        // Only a set width in normal use goes through dp2RealDp.
                        if (feed.isUseFromDialog && AdSdk.density > 0 || feed.adWidthDp == 0) {
                            w = DensityUtil.px2dp(feed.context,
                                ScreenUtil.getScreenWidth(feed.context)
                            )
                        } else {
                            w = DensityUtil.dp2RealDp(
                                feed.context,
                                feed.adWidthDp
                            )
                        }
                        // A height of 0 passes -2 to ADSize instead of a converted height.
                        val h = if (feed.adHeightDp == 0) -2 else DensityUtil.dp2RealDp(
                            feed.context,
                            feed.adHeightDp
                        )
                        val adSize = ADSize(w, h)
                        feed.gdtNativeExpressAD =
                            NativeExpressAD(feed.context, adSize, gdt_id, GdtLoadListener(this))
                        if (feed.gdtNativeExpressAD != null) {
                            // Asks gdt for as many ads as the rounds assigned to it.
                            feed.gdtNativeExpressAD!!.loadAD(gdtAd.element)
                        }
                    }
                } else {
                    // No gdt picks means gdt is settled as failed at once, so checkFinish does not
                    // wait for it.
                    feed.gdtState = feed.state_fail
                    AdLog.logError("pro.dxys.ad.AdSdkFeed.load:gdt广告数量为0")
                }

                //          csj
                if (csjAd.element != 0) {
                    val id =
                        if (feed.isUseFromDialog) sConfig.csjChapingYuansheng else sConfig.csjYuanshengheng
                    // The empty check reads the same field the id came from, so an empty id never
                    // reaches AdSlot.
                    if (feed.isUseFromDialog && sConfig.csjChapingYuansheng == "") {
                        AdLog.logError("pro.dxys.ad.AdSdkFeed.load:csj信息流插屏广告位id为空")
                        feed.csjState = feed.state_fail
                    } else if (!feed.isUseFromDialog && sConfig.csjYuanshengheng == "") {
                        AdLog.logError("pro.dxys.ad.AdSdkFeed.load:csj信息流广告位id为空")
                        feed.csjState = feed.state_fail
                    } else {
                        val adSlot = AdSlot.Builder()
                            .setCodeId(id)
                            .setAdCount(csjAd.element)
                            .setExpressViewAcceptedSize(feed.adWidthDp.toFloat(),
                                feed.adHeightDp.toFloat())
                            .build()
                        val adManager = TTAdSdk.getAdManager()
                        // Without an ad manager, csj is marked failed and the other platforms
                        // still load.
                        if (adManager != null) {
                            adManager.createAdNative(feed.context)
                                .loadNativeExpressAd(adSlot, CsjLoadListener(this, adSlot))
                        } else {
                            AdLog.logError("pro.dxys.ad.AdSdkFeed.load:TTAdSdk.getAdManager()为空")
                            feed.csjState = feed.state_fail
                        }
                    }
                } else {
                    // Settles csj as failed when no round picked it, so checkFinish does not wait
                    // for it.
                    AdLog.logError("pro.dxys.ad.AdSdkFeed.load:csj广告数量为0")
                    feed.csjState = feed.state_fail
                }

                //           KS
                if (ksAd.element != 0) {
                    val id =
                        if (feed.isUseFromDialog) sConfig.ksChapingYuansheng else sConfig.ksYuanshengheng
                    if (feed.isUseFromDialog && sConfig.ksChapingYuansheng == "") {
                        AdLog.logError("pro.dxys.ad.AdSdkFeed.load:ks信息流插屏广告位id为空")
                        feed.ksState = feed.state_fail
                    } else if (!feed.isUseFromDialog && sConfig.ksYuanshengheng == "") {
                        AdLog.logError("pro.dxys.ad.AdSdkFeed.load:ks信息流广告位id为空")
                        feed.ksState = feed.state_fail
                    } else {
                        // toLong needs a numeric ks id. Width and height are converted from dp to
                        // px for the scene.
                        val sceneBuilder = KsScene.Builder(id.toLong())
                        sceneBuilder.width(DensityUtil.dp2px(feed.context, feed.adWidthDp))
                        sceneBuilder.height(DensityUtil.dp2px(feed.context, feed.adHeightDp))
                        sceneBuilder.adNum(ksAd.element)
                        val scene = sceneBuilder.build()
                        val ksManager = AdSdk.ksManager
                        if (ksManager != null) {
                            ksManager.loadConfigFeedAd(scene, KsLoadListener(this, scene))
                        } else {
                            AdLog.logError("pro.dxys.ad.AdSdkFeed.load:ks未初始化")
                            feed.ksState = feed.state_fail
                        }
                    }
                } else {
                    // ks is handled last, so the gdt and csj states are already set or pending
                    // here. This checkFinish can end the load when both are already decided.
                    feed.ksState = feed.state_fail
                    AdLog.logError("pro.dxys.ad.AdSdkFeed.load:ks广告数量为0")
                    feed.checkFinish()
                }
            }
        }
    }
}

/** Counts, per round of the multi-ad load, the platform PlatformUtil picks; no platform left ends the rounds. */
internal class FeedPlatformCallback(
    val cb: FeedConfigCallback, val adInfoList: Ref.ObjectRef<String?>, val gdtAd: Ref.IntRef, val csjAd: Ref.IntRef,
    val channelCount: Ref.IntRef, val sConfig: AdConfig, val isLoadChannelComplete: Ref.BooleanRef, val ksAd: Ref.IntRef,
) : PlatformUtil.PlatformCallback {
    /**
     * Adds one to the platform's own counter and to the shared pick counter, and records the
     * letter for the round.
     */
    private fun picked(platform: String, count: Ref.IntRef) {
        count.element++
        channelCount.element++
        adInfoList.element = platform
    }

    /**
     * The letters g, c and k are the same ones checkFinish matches in yuansheng1 to yuansheng3.
     */
    override fun onGdt() = picked("g", gdtAd)
    override fun onCsj() = picked("c", csjAd)
    override fun onKs() = picked("k", ksAd)

    /**
     * No platform is left: the round's letter is cleared and the loop in onSuccess stops before
     * its next round.
     */
    override fun onFailed(msg: String) {
        adInfoList.element = null
        isLoadChannelComplete.element = true
    }
}

/** gdt part of the multi-ad load; the ad events go to the gdt holders, as in the single-ad load. */
internal class GdtLoadListener(val cb: FeedConfigCallback) : NativeExpressAD.NativeExpressADListener {
    private val feed get() = cb.feed

    /**
     * Every gdt holder receives each event and compares the view with its own, so only the holder
     * owning that view reacts.
     */
    private fun holders() = feed.adList.filter { it.type == AdSdkFeed.type_gdt }

    override fun onNoAD(error: AdError?) {
        AdLog.e("pro.dxys.ad.AdSdkFeed.load:gdt信息流失败 msg:" + error?.errorMsg + " code:" + error?.errorCode)
        feed.gdtState = feed.state_fail
        feed.checkFinish()
    }

    /**
     * Only the views are stored here; their holders are built later in checkFinish through
     * addGdt2List. When download confirmation is on, each view gets its own
     * DownloadConfirmHandler.
     */
    override fun onADLoaded(views: MutableList<NativeExpressADView>?) {
        if (AdSdk.isOpenDownloadConfirm()) views?.forEach { it.setDownloadConfirmListener(DownloadConfirmHandler()) }
        feed.gdtAdList = views
        feed.gdtState = feed.state_success
        feed.checkFinish()
    }

    override fun onRenderFail(v: NativeExpressADView?) = holders().forEach { it.onGdtRenderFail(v) }
    override fun onRenderSuccess(v: NativeExpressADView?) = holders().forEach { it.onGdtRenderSuccess(v) }
    override fun onADExposure(v: NativeExpressADView?) = holders().forEach { it.onGdtExposed(v) }
    override fun onADClicked(v: NativeExpressADView?) = holders().forEach { it.onGdtClick(v) }
    override fun onADClosed(v: NativeExpressADView?) = holders().forEach { it.onGdtAdClosed(v) }
    override fun onADLeftApplication(v: NativeExpressADView?) = holders().forEach { it.onGdtADLeftApplication(v) }
}

/** csj part of the multi-ad load. */
internal class CsjLoadListener(val cb: FeedConfigCallback, val adSlot: AdSlot) : TTAdNative.NativeExpressAdListener {
    override fun onError(code: Int, message: String?) {
        AdLog.e("pro.dxys.ad.AdSdkFeed.load:csj信息流失败 msg:$message code:$code")
        cb.feed.csjState = cb.feed.state_fail
        cb.feed.checkFinish()
    }

    /**
     * Stores the whole list; checkFinish wraps each ad in a holder once no platform is still
     * waiting.
     */
    override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
        cb.feed.csjAdList = ads
        cb.feed.csjState = cb.feed.state_success
        cb.feed.checkFinish()
    }
}

/** ks part of the multi-ad load. */
internal class KsLoadListener(val cb: FeedConfigCallback, val scene: KsScene) : KsLoadManager.FeedAdListener {
    override fun onError(code: Int, msg: String?) {
        AdLog.e("pro.dxys.ad.AdSdkFeed.load:ks信息流失败 msg:$msg code:$code")
        cb.feed.ksState = cb.feed.state_fail
        cb.feed.checkFinish()
    }

    /**
     * As with csj, the ads are kept as a list and wrapped into holders only in checkFinish.
     */
    override fun onFeedAdLoad(ads: MutableList<KsFeedAd>?) {
        cb.feed.ksAdList = ads
        cb.feed.ksState = cb.feed.state_success
        cb.feed.checkFinish()
    }
}

/**
 * Covers one load request. Its settings are fixed at construction, and it keeps each platform's
 * results and state until checkFinish or a single-ad loader turns them into holders. adList and
 * the three states are never reset, so each instance serves one load.
 */
class AdSdkFeed {

    /**
     * Set only by loadOne before start(); the single-ad loaders and the holders they build report
     * back through it.
     */
    private lateinit var adSdkPlatformUtil: PlatformUtil
    /**
     * Holds the holders gathered by checkFinish plus those from loadGdtOne; both gdt listeners
     * route events by scanning this list.
     */
    internal val adList = ArrayList<AdSdkFeedHolder>()
    val adCount: Int
    val context: Context
    /**
     * Kept so that getAdNetWorkName, on this object or on a holder, can read the network name
     * after a gdt load.
     */
    internal var gdtNativeExpressAD: NativeExpressAD? = null
    internal var gdtAdList: List<NativeExpressADView>? = null
    internal var csjAdList: List<TTNativeExpressAd>? = null
    internal var ksAdList: List<KsFeedAd>? = null
    val adWidthDp: Int
    val adHeightDp: Int
    val onLoadLis: LoadListener?
    internal var isUseFromDialog = false
    /**
     * Copied into each holder when it is built; a holder with true wraps its view with a close
     * button in getView.
     */
    private var hasExit = false
    /**
     * When true, the multi-ad rounds offer csj with 0 instead of its configured value.
     */
    internal var banCsj = false
    /**
     * If set before load, loadGm uses this slot as it is; otherwise loadGm builds one and keeps it
     * here.
     */
    private var gmAdSlotNative: GMAdSlotNative? = null


    companion object {
        /**
         * Not private because GdtLoadListener, outside this class, filters holders by it. The
         * codes 1 to 4 decide which ad field AdSdkFeedHolder reads.
         */
        val type_gdt = 1
        private const val type_csj = 2
        private const val type_ks = 3
        private const val type_gm = 4

        /**
         * Loads one ad and shows it in adContainer through FeedLoadCallback; a width or height of
         * 0 means not given. Exceptions thrown while the load starts go to the listener's onError.
         */
        @JvmStatic
        fun showOne(
            activity: Activity,
            adContainer: ViewGroup,
            adWidthDp: Int,
            adHeightDp: Int,
            listener: AdSdkListener?,
        ) {
            try {
                AdSdkFeed(
                    activity, 1, adWidthDp, adHeightDp,
                    FeedLoadCallback(listener, adContainer)
                ).load()
            } catch (e: Throwable) {
                HttpUtil.upload(4, 3)
                listener?.onError(AdLog.e("pro.dxys.ad.AdSdkFeed.Companion.showOne:异常"))
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun showOne(
            activity: Activity,
            adContainer: ViewGroup,
            adWidthDp: Int,
            listener: AdSdkListener?,
        ) {
            // A height of 0 makes the gdt loader pass ADSize.AUTO_HEIGHT; csj and ks receive 0.
            showOne(activity, adContainer, adWidthDp, 0, listener)
        }

        @JvmStatic
        fun showOne(activity: Activity, adContainer: ViewGroup, listener: AdSdkListener?) {
            // A width of 0 makes the gdt loader use the screen width in dp.
            showOne(activity, adContainer, 0, 0, listener)
        }
    }

    /**
     * Null until either load path has created a gdt ad object.
     */
    fun getAdNetWorkName(): String? {
        return gdtNativeExpressAD?.adNetWorkName
    }

    /**
     * Besides stopping uploads, this switches loads to the chaping ids, so it must be called
     * before load to affect the request.
     */
    fun stopStatistic() {
        isUseFromDialog = true
    }

    /**
     * Must be called before load, because loadGm builds its own slot only when none is set.
     */
    fun setGmAdSlotNative(gmAdSlotNative: GMAdSlotNative) {
        this.gmAdSlotNative = gmAdSlotNative
    }

    /**
     * Holders read this when they are built, so it must be set before the load delivers results.
     */
    fun setHasExit(hasExit: Boolean) {
        this.hasExit = hasExit
    }

    //type 1优量汇 2穿山甲
    constructor(
        context: Context,
        adCount: Int,
        adWidthDp: Int,
        adHeightDp: Int,
        onLoadLis: LoadListener?,
    ) {
        this.adCount = adCount
        this.context = context
        this.adWidthDp = adWidthDp
        this.adHeightDp = adHeightDp
        this.onLoadLis = onLoadLis
    }

    /**
     * Passes height 0, which each loader treats as not given.
     */
    constructor(
        context: Context,
        adCount: Int,
        adWidthDp: Int,
        onLoadLis: LoadListener?,
    ) : this(context, adCount, adWidthDp, 0, onLoadLis)

    constructor(
        context: Context,
        adCount: Int,
        onLoadLis: LoadListener?,
    ) : this(context, adCount, 0, 0, onLoadLis)


    /**
     * Starts the load through AdSdk.checkIsInitFinish, which calls FeedConfigCallback with the
     * config or calls onFailed. Only exceptions thrown during this call are caught here.
     */
    fun load() {
        try {
            AdSdk.checkIsInitFinish(FeedConfigCallback(this))
        } catch (e: Throwable) {
            HttpUtil.upload(4, 3)
            onLoadLis?.onError(AdLog.e("pro.dxys.ad.AdSdkFeed.load:异常"))
            e.printStackTrace()
        }
    }

    /**
     * Builds one holder per loaded view, each with the hasExit value current at this moment; a
     * null list is only logged. addCsj2List and addKs2List work the same way.
     */
    private fun addGdt2List() {
        try {
            gdtAdList?.let {
                for (view in it) {
                    adList.add(AdSdkFeedHolder(context, view, hasExit))
                }
            } ?: AdLog.e("pro.dxys.ad.AdSdkFeed.addGdt2List:gdtAdList为空")
        } catch (e: Throwable) {
            AdLog.e("pro.dxys.ad.AdSdkFeed.addGdt2List:异常")
            e.printStackTrace()
        }
    }

    private fun addCsj2List() {
        try {
            csjAdList?.let {
                for (ad in it) {
                    adList.add(AdSdkFeedHolder(context, ad, hasExit))
                }
            } ?: AdLog.e("pro.dxys.ad.AdSdkFeed.addCsj2List:csjAdList为空")
        } catch (e: Throwable) {
            AdLog.e("pro.dxys.ad.AdSdkFeed.addCsj2List:异常")
            e.printStackTrace()
        }
    }

    private fun addKs2List() {
        try {
            ksAdList?.let {
                for (ad in it) {
                    adList.add(AdSdkFeedHolder(context, ad, hasExit))
                }
            } ?: AdLog.e("pro.dxys.ad.AdSdkFeed.addKs2List:ksAdList为空")
        } catch (e: Throwable) {
            AdLog.e("pro.dxys.ad.AdSdkFeed.addKs2List:异常")
            e.printStackTrace()
        }
    }

    /**
     * Each platform starts in state_wait and is moved to state_success or state_fail by its branch
     * in onSuccess or by its listener. checkFinish decides only when none is waiting.
     */
    private val state_wait = 0
    internal val state_success = 1
    internal val state_fail = 2
    internal var gdtState = state_wait
    internal var csjState = state_wait
    internal var ksState = state_wait

    /**
     * Returns while any platform is waiting, reports an error when all three failed, and otherwise
     * appends holders in the order named by yuansheng1, yuansheng2 and yuansheng3. Example: "c",
     * "g", "k" puts csj holders first, then gdt, then ks. A letter given twice adds that platform
     * twice, a platform not named adds nothing, and an empty adList at the end is an error.
     */
    internal fun checkFinish() {
        try {
            // Reads the global AdSdk.sConfig, not the config passed to onSuccess; a null config
            // fails the load.
            AdSdk.sConfig?.also {
                if (gdtState == state_wait || csjState == state_wait || ksState == state_wait) {
                    return
                }
                if (gdtState == state_fail && csjState == state_fail && ksState == state_fail) {
                    HttpUtil.upload(4, 3)
                    onLoadLis?.onError(AdLog.e("pro.dxys.ad.AdSdkFeed.checkFinish:加载失败,详情见日志AdSdk"))
                } else {
                    when (it.yuansheng1) {
                        "k" -> addKs2List()
                        "g" -> addGdt2List()
                        "c" -> addCsj2List()
                    }
                    when (it.yuansheng2) {
                        "k" -> addKs2List()
                        "g" -> addGdt2List()
                        "c" -> addCsj2List()
                    }
                    when (it.yuansheng3) {
                        "k" -> addKs2List()
                        "g" -> addGdt2List()
                        "c" -> addCsj2List()
                    }
                    if (adList.size != 0) {
                        onLoadLis?.onLoaded(adList)
                    } else {
                        HttpUtil.upload(4, 3)
                        onLoadLis?.onError(AdLog.e("pro.dxys.ad.AdSdkFeed.checkFinish:加载失败"))
                    }
                }
            } ?: run {
                HttpUtil.upload(4, 3)
                onLoadLis?.onError(AdLog.e("pro.dxys.ad.AdSdkFeed.checkFinish:AdSdk.sConfig为空:初始化未成功"))
            }
        } catch (e: Throwable) {
            HttpUtil.upload(4, 3)
            onLoadLis?.onError(AdLog.e("pro.dxys.ad.AdSdkFeed.checkFinish:异常"))
            e.printStackTrace()
        }
    }

    /**
     * The PlatformUtil is stored in the field before start() because the loaders and their
     * listeners report back through adSdkPlatformUtil. Each pick runs one loader, and that loader
     * calls failedPlatform with its letter on any failure.
     */
    internal fun loadOne(sConfig: AdConfig) {
        try {
            //错误回调
            this.adSdkPlatformUtil = PlatformUtil("AdType_feed", sConfig.yuansheng1,
                sConfig.yuansheng2,
                sConfig.yuansheng3, sConfig.yuanshengGdt, sConfig.yuanshengCsj,sConfig.yuanshengKs,
                object : PlatformUtil.PlatformCallback {
                    // Reached when PlatformUtil has no platform left; its message goes to the
                    // LoadListener unchanged.
                    override fun onFailed(message: String) {
                        HttpUtil.upload(4, 3)
                        onLoadLis?.onError(message)
                    }

                    override fun onGdt() {
                        loadGdtOne(sConfig)
                    }

                    override fun onCsj() {
                        loadCsjOne(sConfig)
                    }

                    override fun onKs() {
                        loadksOne(sConfig)
                    }

                })
            adSdkPlatformUtil.start()
        } catch (e: Throwable) {
            HttpUtil.upload(4, 3)
            onLoadLis?.onError(AdLog.e("pro.dxys.ad.AdSdkFeed.loadOne:异常"))
            e.printStackTrace()
        }
    }

    /**
     * Requests one gdt ad. A missing id or any failure goes back through failedPlatform("g"), not
     * to the LoadListener.
     */
    private fun loadGdtOne(sConfig: AdConfig) {
        try {
            val adId = if (isUseFromDialog) {
                if (sConfig.jhgAppId != "")
                    sConfig.jhgChapingYuanshengId
                else
                    sConfig.gdtChapingYuansheng
            } else {
                if (sConfig.jhgAppId != "")
                    sConfig.jhgYuanshengId
                else
                    sConfig.gdtYuanshengheng
            }
            if (adId == "") {
                AdLog.e("pro.dxys.ad.AdSdkFeed.load:gdt插屏广告位id为空")
                adSdkPlatformUtil.failedPlatform("g")
                return
            }
            val width: Int
            // Example: dialog use with AdSdk.density above 0 gives the screen width in dp. Normal
            // use with adWidthDp 300 gives dp2RealDp of 300, and normal use with 0 falls back to
            // the screen width in dp.
            width = if (isUseFromDialog && AdSdk.density > 0) {
                DensityUtil.px2dp(context, ScreenUtil.getScreenWidth(context))
            } else if (adWidthDp != 0) {
                DensityUtil.dp2RealDp(context, adWidthDp)
            } else {
                DensityUtil.px2dp(context, ScreenUtil.getScreenWidth(context))
            }
            val adSize =
                ADSize(width, if (adHeightDp == 0) ADSize.AUTO_HEIGHT else DensityUtil.dp2RealDp(context, adHeightDp))
            gdtNativeExpressAD = NativeExpressAD(context, adSize,
                adId, object : NativeExpressAD.NativeExpressADListener {
                    override fun onNoAD(error: AdError?) {
                        AdLog.e("pro.dxys.ad.AdSdkFeed.load:gdt信息流失败 msg:" + error?.errorMsg + " code:" + error?.errorCode)
                        adSdkPlatformUtil.failedPlatform("g")

                    }

                    // Like GdtLoadListener, each event goes to every gdt holder in adList, and
                    // each holder compares the view with its own.
                    override fun onADClicked(p0: NativeExpressADView?) {
                        for (adSdkFeedHolder in adList) {
                            if (adSdkFeedHolder.type == type_gdt) {
                                adSdkFeedHolder.onGdtClick(p0)
                            }
                        }
                    }

                    override fun onADExposure(p0: NativeExpressADView?) {
                        for (adSdkFeedHolder in adList) {
                            if (adSdkFeedHolder.type == type_gdt) {
                                adSdkFeedHolder.onGdtExposed(p0)
                            }
                        }
                    }

                    override fun onRenderFail(p0: NativeExpressADView?) {
                        for (adSdkFeedHolder in adList) {
                            if (adSdkFeedHolder.type == type_gdt) {
                                adSdkFeedHolder.onGdtRenderFail(p0)
                            }
                        }
                    }

                    override fun onADLeftApplication(p0: NativeExpressADView?) {
                        for (adSdkFeedHolder in adList) {
                            if (adSdkFeedHolder.type == type_gdt) {
                                adSdkFeedHolder.onGdtADLeftApplication(p0)
                            }
                        }
                    }

                    override fun onRenderSuccess(p0: NativeExpressADView?) {
                        for (adSdkFeedHolder in adList) {
                            if (adSdkFeedHolder.type == type_gdt) {
                                adSdkFeedHolder.onGdtRenderSuccess(p0)
                            }
                        }
                    }

                    override fun onADClosed(p0: NativeExpressADView?) {
                        for (adSdkFeedHolder in adList) {
                            if (adSdkFeedHolder.type == type_gdt) {
                                adSdkFeedHolder.onGdtAdClosed(p0)
                            }
                        }
                    }

                    override fun onADLoaded(p0: MutableList<NativeExpressADView>?) {
                        try {
                            if (AdSdk.isOpenDownloadConfirm()) {
                                p0?.let {
                                    for (nativeExpressADView in it) {
                                        nativeExpressADView.setDownloadConfirmListener(
                                            DownloadConfirmHandler()
                                        )
                                    }
                                }
                            }
                            // Only the first view is wrapped; an empty list throws, and the catch
                            // turns that into failedPlatform("g").
                            val holder =
                                AdSdkFeedHolder(context, p0?.get(0), hasExit)
                            holder.setIsStopStatistic(isUseFromDialog)
                            // viewBase calls success("g") on this when the view is taken.
                            holder.adSdkPlatformUtil = adSdkPlatformUtil
                            adList.add(holder)
                            // The shared adList is passed instead of a fresh list because gdt
                            // events reach holders only by scanning adList.
                            onLoadLis?.onLoaded(adList)
                        } catch (e: Throwable) {
                            AdLog.e("pro.dxys.ad.AdSdkFeed.loadGdtOne:异常")
                            adSdkPlatformUtil.failedPlatform("g")
                            e.printStackTrace()
                        }
                    }
                })
            gdtNativeExpressAD?.loadAD(1)
        } catch (e: Throwable) {
            AdLog.e("pro.dxys.ad.AdSdkFeed.loadGdtOne:异常")
            adSdkPlatformUtil.failedPlatform("g")
            e.printStackTrace()
        }
    }

    /**
     * Same steps as loadCsjOne: choose the id, check it, request one ad, and report any failure
     * with "k".
     */
    private fun loadksOne(sConfig: AdConfig) {
        try {
            val adId = if (isUseFromDialog) {
                sConfig.ksChapingYuansheng
            } else {
                sConfig.ksYuanshengheng
            }
            if (isUseFromDialog && sConfig.ksChapingYuansheng == "") {
                AdLog.e("pro.dxys.ad.AdSdkFeed.load:ks信息流插屏广告位id为空")
                adSdkPlatformUtil.failedPlatform("k")
            } else if (!isUseFromDialog && sConfig.ksYuanshengheng == "") {
                AdLog.e("pro.dxys.ad.AdSdkFeed.load:ks信息流广告位id为空")
                adSdkPlatformUtil.failedPlatform("k")
            } else {
                // toLong needs a numeric id; a non-numeric id throws, and the outer catch reports
                // failedPlatform("k").
                val scene = KsScene.Builder(adId.toLong())
                    .width(DensityUtil.dp2px(context, adWidthDp))
                    .height(DensityUtil.dp2px(context, adHeightDp))
                    .adNum(1)
                    .build()
                val ksManager = AdSdk.ksManager
                if (ksManager == null) {
                    AdLog.e("pro.dxys.ad.AdSdkFeed.load:ks未初始化")
                    adSdkPlatformUtil.failedPlatform("k")
                    return
                }
                ksManager.loadConfigFeedAd(scene, object : KsLoadManager.FeedAdListener {
                    override fun onError(code: Int, msg: String?) {
                        AdLog.e("pro.dxys.ad.AdSdkFeed.load:ks信息流失败 msg:$msg code:$code")
                        adSdkPlatformUtil.failedPlatform("k")
                    }

                    override fun onFeedAdLoad(p0: MutableList<KsFeedAd>?) {
                        try {
                            // A fresh list is enough here because ks events reach the holder
                            // through its own listener, set in setOnFeedListener.
                            val tmpList = ArrayList<AdSdkFeedHolder>()
                            val holder =
                                AdSdkFeedHolder(context, p0?.get(0), hasExit)
                            holder.setIsStopStatistic(isUseFromDialog)
                            holder.adSdkPlatformUtil = adSdkPlatformUtil
                            tmpList.add(holder)
                            onLoadLis?.onLoaded(tmpList)
                        } catch (e: Throwable) {
                            AdLog.e("pro.dxys.ad.AdSdkFeed.load:ks未初始化")
                            adSdkPlatformUtil.failedPlatform("k")
                            e.printStackTrace()
                        }
                    }

                })

            }
        } catch (e: Throwable) {
            AdLog.e("pro.dxys.ad.AdSdkFeed.loadksOne:异常")
            adSdkPlatformUtil.failedPlatform("k")
            e.printStackTrace()
        }
    }

    /**
     * Requests one csj ad at the given dp size, with 0 width or height passed through.
     */
    private fun loadCsjOne(sConfig: AdConfig) {
        try {
            val adId = if (isUseFromDialog) {
                sConfig.csjChapingYuansheng
            } else {
                sConfig.csjYuanshengheng
            }
            if (isUseFromDialog && sConfig.csjChapingYuansheng == "") {
                AdLog.e("pro.dxys.ad.AdSdkFeed.load:csj信息流插屏广告位id为空")
                adSdkPlatformUtil.failedPlatform("c")
            } else if (!isUseFromDialog && sConfig.csjYuanshengheng == "") {
                AdLog.e("pro.dxys.ad.AdSdkFeed.load:csj信息流广告位id为空")
                adSdkPlatformUtil.failedPlatform("c")
            } else {
                val adSlot: AdSlot =
                    AdSlot.Builder()
                        .setCodeId(adId)
                        .setAdCount(1)
                        .setExpressViewAcceptedSize(
                            adWidthDp.toFloat(),
                            adHeightDp.toFloat()
                        ) //期望模板广告view的size,单位dp
                        .setImageAcceptedSize(640, 320)
                        .build()
                val adManager: TTAdManager? = TTAdSdk.getAdManager()
                if (adManager == null) {
                    AdLog.e("pro.dxys.ad.AdSdkFeed.loadCsjOne：csj初始化未成功")
                    adSdkPlatformUtil.failedPlatform("c")
                    return
                }
                //创建TTAdNative对象,用于调用广告请求接口
                val mTTAdNative: TTAdNative = adManager.createAdNative(context)
                //请求广告
                mTTAdNative.loadNativeExpressAd(
                    adSlot,
                    object : TTAdNative.NativeExpressAdListener {
                        override fun onError(code: Int, message: String?) {
                            AdLog.e("pro.dxys.ad.AdSdkFeed.load:csj信息流失败 msg:$message code:$code")
                            adSdkPlatformUtil.failedPlatform("c")
                        }

                        // Only the first ad is wrapped; an empty list throws and ends in
                        // failedPlatform("c").
                        override fun onNativeExpressAdLoad(p0: MutableList<TTNativeExpressAd>?) {
                            try {
                                val tmpList = ArrayList<AdSdkFeedHolder>()
                                val holder =
                                    AdSdkFeedHolder(context, p0?.get(0), hasExit)
                                holder.setIsStopStatistic(isUseFromDialog)
                                holder.adSdkPlatformUtil = adSdkPlatformUtil
                                tmpList.add(holder)
                                onLoadLis?.onLoaded(tmpList)
                            } catch (e: Throwable) {
                                AdLog.e("pro.dxys.ad.AdSdkFeed.loadCsjOne:异常")
                                adSdkPlatformUtil.failedPlatform("c")
                                e.printStackTrace()
                            }

                        }
                    })
            }
        } catch (e: Throwable) {
            AdLog.e("pro.dxys.ad.AdSdkFeed.loadCsjOne:异常")
            adSdkPlatformUtil.failedPlatform("c")
            e.printStackTrace()
        }
    }

    /**
     * Loads up to 3 gm ads in one request and wraps every ad returned. gm holders get no
     * adSdkPlatformUtil, so taking their view reports nothing back. Example: adCount 5 requests 3,
     * and adWidthDp 0 uses the screen width in dp.
     */
    internal fun loadGm(sConfig: AdConfig) {
        try {
            val adId = if (isUseFromDialog) {
                sConfig.gmChapingYuanshengId
            } else {
                sConfig.gmYuanshengId
            }
            val nativeAd = GMUnifiedNativeAd(context, adId)
            // A slot built here is kept in gmAdSlotNative, so later loads on the same object reuse
            // its size and count.
            if (gmAdSlotNative == null) {
                val slot =
                    GMAdSlotNative.Builder()
                gmAdSlotNative = slot.setImageAdSize(
                    if (adWidthDp == 0) ScreenUtil.getScreenWidthDp(context) else adWidthDp,
                    adHeightDp
                )
                    .setAdCount(if (adCount > 3) 3 else adCount) //广告数量,最多3条
                    .build()
            }
            //广点通原生广告位id
            AdPosConfig.sPosId =
                if (isUseFromDialog) sConfig.gdtChapingYuansheng else sConfig.gdtYuanshengheng
            nativeAd.loadAd(
                gmAdSlotNative,
                object : GMNativeAdLoadCallback {
                    // Every returned ad becomes a holder; an empty result still calls onLoaded,
                    // with an empty list.
                    override fun onAdLoaded(ads: List<GMNativeAd>) {
                        val list = ArrayList<AdSdkFeedHolder>()
                        for (nativeAd in ads) {
                            val holder = AdSdkFeedHolder(context, nativeAd, hasExit)
                            holder.setIsStopStatistic(isUseFromDialog)
                            list.add(holder)
                        }
                        onLoadLis?.onLoaded(list)
                    }

                    // gm failures skip the upload call and go straight to the listener with their
                    // code and message.
                    override fun onAdLoadedFail(adError: com.bytedance.msdk.api.AdError) {
                        onLoadLis?.onError(
                            "gm加载失败 code:" + adError.code + " msg:" + adError.message
                        )
                    }
                })
        } catch (e: Throwable) {
            HttpUtil.upload(4, 3)
            onLoadLis?.onError(AdLog.e("pro.dxys.ad.AdSdkFeed.loadGm:异常"))
            e.printStackTrace()
        }
    }

    /**
     * Wraps one ad from one platform, and type says which of gdt, csj, ks and gm holds it. The
     * secondary constructors delegate with a null GMNativeAd, so init first sets type_gm and their
     * bodies then overwrite the ad field and type.
     */
    inner class AdSdkFeedHolder(
        activity: Context,
        ad: GMNativeAd?,
        hasExit: Boolean,
    ) {
        /**
         * Starts as the load context. showIn with an Activity replaces it, which affects the
         * dislike callbacks and the ks view.
         */
        var context: Context
        private var hasExit = false
        private var csj: TTNativeExpressAd? = null
        private var ks: KsFeedAd? = null
        private var gdt: NativeExpressADView? = null
        private var gm: GMNativeAd? = null
        var type = 0
        /**
         * Set by the close button, by ks dislike and by ContainerAdListener.onAdClose; showIn then
         * collapses the container instead of rendering.
         */
        var isClose = false
        /**
         * After a render success, render() reports onRender again without rendering gdt or csj a
         * second time.
         */
        var isRendered = false
        /**
         * When true, the HttpUtil.upload calls on show and click are skipped.
         */
        internal var isStopStatistic = false
        /**
         * Set only by the single-ad loaders; when it is null, viewBase reports no success.
         */
        var adSdkPlatformUtil: PlatformUtil? = null
        /**
         * The gdt load listeners call into this listener, since gdt views get no listener of their
         * own.
         */
        internal var onAdSdkLis: AdSdkListener? = null

        constructor(
            activity: Context,
            ad: NativeExpressADView?,
            hasExit: Boolean,
        ) : this(activity, null as GMNativeAd?, hasExit) {
            gdt = ad
            type = type_gdt
            this.context = activity
            this.hasExit = hasExit
        }

        constructor(
            activity: Context,
            ad: TTNativeExpressAd?,
            hasExit: Boolean,
        ) : this(activity, null as GMNativeAd?, hasExit) {
            csj = ad
            type = type_csj
            this.context = activity
            this.hasExit = hasExit
        }

        constructor(
            activity: Context,
            ad: KsFeedAd?,
            hasExit: Boolean,
        ) : this(activity, null as GMNativeAd?, hasExit) {
            ks = ad
            type = type_ks
            this.context = activity
            this.hasExit = hasExit
        }

        init {
            gm = ad
            type = type_gm //GM聚合广告
            context = activity
            this.hasExit = hasExit
        }

        /**
         * Each read reports success to adSdkPlatformUtil again, and ks builds its view with the
         * current context on every read.
         */
        private val viewBase: View?
            get() {
                try {
                    return if (type == type_gdt) {
                        adSdkPlatformUtil?.success("g")
                        gdt
                    } else if (type == type_csj) {
                        adSdkPlatformUtil?.success("c")
                        csj?.expressAdView
                    } else if (type == type_ks) {
                        adSdkPlatformUtil?.success("k")
                        ks?.getFeedView(context)
                    } else if (type == type_gm) {
                        gm?.expressView
                    } else {
                        null
                    }
                } catch (e: Throwable) {
                    AdLog.e("pro.dxys.ad.AdSdkFeed.AdSdkFeedHolder.getView:异常")
                    e.printStackTrace()
                    return null
                }
            }

        /**
         * Reads the enclosing AdSdkFeed's gdt object, so every holder from one load returns the
         * same name.
         */
        fun getAdNetWorkName(): String? {
            return gdtNativeExpressAD?.adNetWorkName
        }

        fun getGmShowEcpm(): GMAdEcpmInfo? {
            return gm?.showEcpm
        }

        /**
         * Only gdt holders have an ecpm here; other types return null.
         */
        fun getEcpm(): String? {
            return gdt?.ecpm?.toString()
        }

        fun getEcpmLevel(): String? {
            return gdt?.ecpmLevel
        }

        fun setIsStopStatistic(stopStatistic: Boolean) {
            isStopStatistic = stopStatistic
        }

        /**
         * With hasExit, the ad view is moved into an inflated layout whose v_jump view closes the
         * ad. The view is first removed from any old parent, because Android rejects a child that
         * already has one. It is added at index 0 so v_jump draws above it. When AdSdk.sConfig
         * exists, v_jump is square, daxiaoTanchuangX dp on each side.
         */
        fun getView(): View? {
            val adView = viewBase
            return if (hasExit) {
                val jumpView =
                    View.inflate(context, R.layout.adsdk_feed, null) as RelativeLayout
                val vJump = jumpView.findViewById<View>(R.id.v_jump)
                AdSdk.sConfig?.let {
                    vJump.layoutParams.width = DensityUtil.dp2px(context, it.daxiaoTanchuangX)
                    vJump.layoutParams.height = DensityUtil.dp2px(context, it.daxiaoTanchuangX)
                }
                vJump.setOnClickListener(FeedCloseClickListener(this))
                val params = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                if (adView != null && adView.parent != null) {
                    (adView.parent as ViewGroup).removeView(adView)
                }
                jumpView.addView(adView, 0, params)
                jumpView
            } else {
                adView
            }
        }

        /**
         * Stores the listener for gdt, whose events come from the load listeners, and attaches a
         * listener to the ad for the other types. Dislike callbacks need an Activity and are
         * skipped for any other context; a null ad makes !! throw, and that error goes to the
         * given listener.
         */
        fun setOnFeedListener(onAdSdkLis: AdSdkListener) {
            this.onAdSdkLis = onAdSdkLis
            try {
                if (type == type_gdt) {
                    //广点通的回调由NativeExpressADListener分发
                } else if (type == type_csj) {
                    csj!!.setExpressInteractionListener(ExpressInteractionListener(this,onAdSdkLis) )
                    //穿山甲dislike回调
                    if (context is Activity) {
                        csj?.setDislikeCallback(
                            context as Activity, CsjDislikeListener(onAdSdkLis)
                        )
                    }
                } else if (type == type_ks) {
                    ks!!.setAdInteractionListener(KsInteractionListener(this,onAdSdkLis))
                } else if (type == type_gm) {
                    gm!!.setNativeAdListener(GmExpressListener(this,onAdSdkLis) )
                    if (context is Activity) {
                        gm!!.setDislikeCallback(
                            context as Activity,
                            GmDislikeListener(onAdSdkLis)
                        )
                    }
                }
            } catch (e: Throwable) {
                HttpUtil.upload(4, 3)
                onAdSdkLis.onError(AdLog.e("pro.dxys.ad.AdSdkFeed.AdSdkFeedHolder.setOnFeedListener:异常"))
                e.printStackTrace()
            }
        }

        /**
         * gdt and csj render only once, and later calls just repeat onRender. ks needs no render
         * call and reports at once, while gm renders on every call. Results arrive through the
         * listener set by setOnFeedListener, so that call must come first.
         */
        fun render() {
            try {
                if (type == type_gdt) {
                    if (!isRendered) {
                        gdt!!.render()
                    } else {
                        onAdSdkLis?.onRender()
                    }
                } else if (type == type_csj) {
                    if (!isRendered) {
                        csj!!.render()
                    } else {
                        onAdSdkLis?.onRender()
                    }
                } else if (type == type_ks) {
                    isRendered = true
                    onAdSdkLis?.onRender()
                } else if (type == type_gm) {
                    gm!!.render()
                }
            } catch (e: Throwable) {
                HttpUtil.upload(4, 3)
                onAdSdkLis?.onError(AdLog.e("pro.dxys.ad.AdSdkFeed.AdSdkFeedHolder.render:异常"))
                e.printStackTrace()
            }
        }

        /**
         * Keeps the holder's current context.
         */
        fun showIn(flAdContainer: ViewGroup, listener: AdSdkListener?) {
            showIn(null, flAdContainer, listener)
        }

        /**
         * The listener is set before render so the render callback reaches ContainerAdListener,
         * which then adds the view. A closed holder only collapses the container to height 0, and
         * the container must already have layout params.
         */
        fun showIn(context: Activity?, flAdContainer: ViewGroup, listener: AdSdkListener?) {
            try {
                context?.let {
                    this@AdSdkFeedHolder.context = it
                }
                if (isClose) {
                    flAdContainer.layoutParams.height = 0
                } else {
                    // Wrap content lets the container take the ad's height once the view is added.
                    flAdContainer.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    setOnFeedListener(ContainerAdListener(this, listener, flAdContainer))
                    render()
                }
            } catch (e: Throwable) {
                HttpUtil.upload(4, 3)
                listener?.onError(AdLog.e("pro.dxys.ad.AdSdkFeed.AdSdkFeedHolder.showIn:异常"))
                e.printStackTrace()
            }
        }

        /**
         * Only the holder owning the closed view removes it and reports onAdClose; if the view has
         * no parent, the cast throws, the catch prints it, and onAdClose is skipped.
         */
        fun onGdtAdClosed(p0: NativeExpressADView?) {
            if (p0 == gdt) {
                try {
                    gdt?.let {
                        (it.parent as ViewGroup).removeView(it)
                    }
                    onAdSdkLis?.onAdClose()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }

        fun onGdtADLeftApplication(p0: NativeExpressADView?) {

        }

        /**
         * Uploads the show unless statistics are stopped, then tells the listener.
         */
        fun onGdtExposed(p0: NativeExpressADView?) {
            if (p0 == gdt) {
                if (!isStopStatistic) {
                    HttpUtil.upload(4, 1)
                }
                onAdSdkLis?.onAdShow()
            }
        }

        /**
         * Reports the render failure only for the holder whose view failed.
         */
        fun onGdtRenderFail(p0: NativeExpressADView?) {
            if (p0 == gdt) {
                onAdSdkLis?.onError(AdLog.e("pro.dxys.ad.AdSdkFeed.load:gdt渲染失败"))
            }
        }

        fun onGdtClick(p0: NativeExpressADView?) {
            if (p0 == gdt) {
                if (!isStopStatistic) {
                    HttpUtil.upload(4, 2)
                }
                onAdSdkLis?.onAdClick()
            }
        }

        /**
         * onRender runs before isRendered is set, and ContainerAdListener adds the view during
         * that call.
         */
        fun onGdtRenderSuccess(p0: NativeExpressADView?) {
            if (p0 == gdt) {
                onAdSdkLis?.onRender()
                isRendered = true
            }
        }

    }

}

/** showOne: shows the one loaded ad in the container. */
internal class FeedLoadCallback(val listener: AdSdkListener?, val adContainer: ViewGroup) : LoadListener {
    /**
     * Only the first holder is shown; a null or empty list becomes an error.
     */
    override fun onLoaded(list: MutableList<AdSdkFeed.AdSdkFeedHolder>?) {
        val holder = list?.firstOrNull()
        if (holder == null) listener?.onError(AdLog.e("pro.dxys.ad.AdSdkFeed.showOne:广告为空"))
        else holder.showIn(adContainer, listener)
    }

    override fun onError(msg: String?) {
        listener?.onError(msg)
    }
}

/** The close button of a feed ad shown with an exit. */
internal class FeedCloseClickListener(val holder: AdSdkFeed.AdSdkFeedHolder) : View.OnClickListener {
    /**
     * After showIn, the holder's listener is a ContainerAdListener, so this also clears and
     * collapses the container.
     */
    override fun onClick(v: View?) {
        holder.isClose = true
        holder.onAdSdkLis?.onAdClose()
    }
}

/** csj feed ad events to the holder's listener. */
internal class ExpressInteractionListener(val holder: AdSdkFeed.AdSdkFeedHolder, val l: AdSdkListener) :
    TTNativeExpressAd.ExpressAdInteractionListener {
    override fun onAdClicked(view: View?, type: Int) {
        if (!holder.isStopStatistic) HttpUtil.upload(4, 2)
        l.onAdClick()
    }

    override fun onAdShow(view: View?, type: Int) {
        if (!holder.isStopStatistic) HttpUtil.upload(4, 1)
        l.onAdShow()
    }

    override fun onRenderFail(view: View?, msg: String?, code: Int) {
        l.onError(AdLog.e("pro.dxys.ad.AdSdkFeed.load:csj渲染失败 msg:$msg code:$code"))
    }

    override fun onRenderSuccess(view: View?, width: Float, height: Float) {
        // Marks the holder rendered, so later render() calls only repeat onRender.
        holder.isRendered = true
        l.onRender()
    }
}

/** csj dislike: the user closed the ad. */
internal class CsjDislikeListener(val l: AdSdkListener) : TTAdDislike.DislikeInteractionCallback {
    override fun onShow() {}
    /**
     * Any selected reason reports onAdClose; isClose is left to the listener, which after showIn
     * is ContainerAdListener.
     */
    override fun onSelected(position: Int, value: String?, enforce: Boolean) = l.onAdClose()
    override fun onCancel() {}
}

/** ks feed ad events to the holder's listener. */
internal class KsInteractionListener(val holder: AdSdkFeed.AdSdkFeedHolder, val l: AdSdkListener) :
    KsFeedAd.AdInteractionListener {
    override fun onAdClicked() {
        if (!holder.isStopStatistic) HttpUtil.upload(4, 2)
        l.onAdClick()
    }

    override fun onAdShow() {
        if (!holder.isStopStatistic) HttpUtil.upload(4, 1)
        l.onAdShow()
    }

    /**
     * Sets isClose before reporting, so a later showIn collapses the container.
     */
    override fun onDislikeClicked() {
        holder.isClose = true
        l.onAdClose()
    }

    override fun onDownloadTipsDialogShow() {}
    override fun onDownloadTipsDialogDismiss() {}
}

/** gm feed ad events to the holder's listener. */
internal class GmExpressListener(val holder: AdSdkFeed.AdSdkFeedHolder, val l: AdSdkListener) : GMNativeExpressAdListener {
    override fun onAdClick() {
        if (!holder.isStopStatistic) HttpUtil.upload(4, 2)
        l.onAdClick()
    }

    override fun onAdShow() {
        if (!holder.isStopStatistic) HttpUtil.upload(4, 1)
        l.onAdShow()
    }

    /**
     * isRendered is set here, but render() still calls gm render every time.
     */
    override fun onRenderSuccess(width: Float, height: Float) {
        holder.isRendered = true
        l.onRender()
    }

    override fun onRenderFail(view: View?, msg: String?, code: Int) {
        l.onError(AdLog.e("pro.dxys.ad.AdSdkFeed.load:gm渲染失败 msg:$msg code:$code"))
    }
}

/** gm dislike: the user closed the ad. */
internal class GmDislikeListener(val l: AdSdkListener) : TTAdDislike.DislikeInteractionCallback {
    override fun onShow() {}
    override fun onSelected(position: Int, value: String?, enforce: Boolean) = l.onAdClose()
    override fun onCancel() {}
}

/** showIn: puts the rendered ad into the container, and empties it when the ad closes. */
internal class ContainerAdListener(val holder: AdSdkFeed.AdSdkFeedHolder, val l: AdSdkListener?, val container: ViewGroup) :
    AdSdkListener {
    /**
     * The view is added only on render, after clearing the container, so repeated renders leave
     * one copy; getView may wrap it in the close layout.
     */
    override fun onRender() {
        container.removeAllViews()
        holder.getView()?.let { container.addView(it) }
        l?.onRender()
    }

    override fun onAdShow() {
        l?.onAdShow()
    }

    override fun onAdClick() {
        l?.onAdClick()
    }

    /**
     * Marks the holder closed and collapses the container to height 0, so later showIn calls keep
     * it collapsed.
     */
    override fun onAdClose() {
        holder.isClose = true
        container.removeAllViews()
        container.layoutParams.height = 0
        l?.onAdClose()
    }

    override fun onError(msg: String?) {
        l?.onError(msg)
    }
}
