package ad.sdk.dialog

import ad.sdk.dialog.bean.config.AdConfig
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

/**
 * @Description ：信息流广告配置加载回调
 */
internal class FeedConfigCallback(val feed: AdSdkFeed) : AdSdk.AdInitCallback {
    /**
     * The error text passed to the listener is the value returned by AdLog.logError for this
     * message.
     */
    override fun onFailed() {
        feed.onLoadLis?.onError(AdLog.logError("pro.dxys.ad.AdSdkFeed.load.onFailed:AdSdk.sConfig为空:初始化未成功"))
    }

    override fun onSuccess(sConfig: AdConfig) {
        // A non-empty gmAppId sends the whole load to loadGm, so none of the per-platform counting
        // below runs.
        if (sConfig.gmAppId != "") {
            feed.loadGm(sConfig)
        } else {
            // A single ad skips the shared counters and goes through loadOne.
            if (feed.adCount == 1) {
                feed.loadOne(sConfig)
            } else {
                // 以下计数由各平台回调共享修改
                val csjAd = Ref.IntRef()
                val gdtAd = Ref.IntRef()
                val ksAd = Ref.IntRef()
                val adInfoList = Ref.ObjectRef<String?>()
                // banCsj is reset before the loop so each load starts with the csj weight enabled;
                // callbacks can set it again to drop csj from later rounds.
                feed.banCsj = false
                // channel_count and isLoadChannelComplete are written by FeedPlatformCallback
                // during e.start().
                val channel_count = Ref.IntRef()
                val isLoadChannelComplete = Ref.BooleanRef()
                if (sConfig.jhgAppId != "") {
                    gdtAd.element = feed.adCount
                    // Over 3 is only logged; the full adCount is still requested from gdt.
                    if (gdtAd.element > 3) {
                        AdLog.logError("pro.dxys.ad.AdSdkFeed.load:优量汇聚合平台最多一次加载3条信息流")
                    }
                } else {
                    // channel_count is still 0 here, so total equals adCount, and the range is
                    // fixed once, so later changes to channel_count do not add rounds.
                    val total = feed.adCount + channel_count.element
                    for (i in 0 until total) {
                        // The callback sets this flag to stop further rounds.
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
                        // A platform written into adInfoList during start() is reported back as a
                        // success.
                        val platform = adInfoList.element
                        if (platform != null) {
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
                    if (gdt_id == "") {
                        AdLog.logError("pro.dxys.ad.AdSdkFeed.load:gdt插屏广告位id为空")
                        feed.gdtState = feed.state_fail
                    } else {
                        val w: Int
                        // Read as (isUseFromDialog && density > 0) || adWidthDp == 0: a dialog, or
                        // an unset width, uses the full screen width in dp.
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
                        // A height of 0 becomes -2, the gdt ADSize value for automatic height.
                        val h = if (feed.adHeightDp == 0) -2 else DensityUtil.dp2RealDp(
                            feed.context,
                            feed.adHeightDp
                        )
                        val adSize = ADSize(w, h)
                        feed.gdtNativeExpressAD =
                            NativeExpressAD(feed.context, adSize, gdt_id, GdtLoadListener(this))
                        if (feed.gdtNativeExpressAD != null) {
                            feed.gdtNativeExpressAD!!.loadAD(gdtAd.element)
                        }
                    }
                } else {
                    // A zero count is marked failed so completion checks do not wait on gdt.
                    feed.gdtState = feed.state_fail
                    AdLog.logError("pro.dxys.ad.AdSdkFeed.load:gdt广告数量为0")
                }

                //          csj
                if (csjAd.element != 0) {
                    val id =
                        if (feed.isUseFromDialog) sConfig.csjChapingYuansheng else sConfig.csjYuanshengheng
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
                        if (adManager != null) {
                            adManager.createAdNative(feed.context)
                                .loadNativeExpressAd(adSlot, CsjLoadListener(this, adSlot))
                        } else {
                            AdLog.logError("pro.dxys.ad.AdSdkFeed.load:TTAdSdk.getAdManager()为空")
                            feed.csjState = feed.state_fail
                        }
                    }
                } else {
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
                        // The id must be numeric; toLong throws on any other non-empty string.
                        val sceneBuilder = KsScene.Builder(id.toLong())
                        // ks takes its size in pixels, while csj above takes dp.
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
                    // This branch runs after gdt and csj have set their states, so checkFinish
                    // sees both; the other ks branches do not call it here.
                    feed.ksState = feed.state_fail
                    AdLog.logError("pro.dxys.ad.AdSdkFeed.load:ks广告数量为0")
                    feed.checkFinish()
                }
            }
        }
    }
}
