/*
 * Wraps two ad kinds behind one object. It asks an AdPlatformManager, configured from
 * AdSdk.sConfig, which kind to use, and the callback then builds either an AdDialog or an
 * InterstitialAd and stores it in adsdkDF or adsdkDI. The public load, show, dismiss and query
 * members forward to whichever of those fields is non-null, and the getters prefer adsdkDF. Each
 * created ad reports back through a listener adapter that forwards events to onLis and tells the
 * platform manager which platform code, "1" or "2", succeeded or failed. Slot objects and a
 * pending-show flag stay on the manager, so an ad created later still receives them.
 */
package ad.sdk.dialog

import android.app.Activity
import com.bytedance.msdk.api.GMAdEcpmInfo
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative
import ad.sdk.dialog.listener.AdListener2
import ads.sdk.util.AdLog
import ads.sdk.util.AdPlatformManager

class AdDialogManager {
    /**
     * Set only in the constructor; the adapters call success and failedPlatform on it with the
     * platform code of the ad that raised the event.
     */
    lateinit var typeUtil: AdPlatformManager
    /**
     * Slots are kept here as well as passed on, because the setters may run before the callback
     * has created the ad; onPlatform1 and onPlatform2 apply the stored value to the new ad.
     */
    private var gmAdSlotNative: GMAdSlotNative? = null
    private var gmAdSlotInterstitialFull: GMAdSlotInterstitialFull? = null
    val context: Activity
    val widthDp: Int
    val onLis: AdListener2?
    var adsdkDF: AdDialog? = null
    var adsdkDI: InterstitialAd? = null
    /**
     * Set by an adapter's onError when show() had already been called, so the next ad built in
     * onPlatform1 or onPlatform2 is shown as soon as it is created.
     */
    private var isNeedShowWhenLoad = false
    /**
     * Becomes true on the first show() and is never reset, so each manager can be shown only once.
     */
    private var isShowed = false
    /*
    * 重载方法
    * */
    constructor(context: Activity, onLis: AdListener2?) : this(context, 0, onLis)

    /**
     * widthDp goes unchanged to whichever ad gets created; the two-argument constructor passes 0.
     */
    constructor(context: Activity, widthDp: Int, onLis: AdListener2?) {
        //提示：若配置类为null，则不显示广告
        this.context = context
        this.widthDp = widthDp
        this.onLis = onLis


        try {
            // The !! turns a missing config into an exception, which the catch below reports
            // through onLis.onError without building any ad.
            val sConfig = AdSdk.sConfig!!
            // The two arguments after the type key swap on gmIsChapingYuansheng: when it equals 1
            // they are "1","2", otherwise "2","1"; the two config slot values follow.
            typeUtil = AdPlatformManager(
                "AdType_chapingOrFeed_gm",
                if (sConfig.gmIsChapingYuansheng == 1) {
                    "1"
                } else {
                    "2"
                },
                if (sConfig.gmIsChapingYuansheng == 1) {
                    "2"
                } else {
                    "1"
                },
                "",
                sConfig.gmChapingYuansheng,
                sConfig.gmChapingChaping,
                0,
                PlatformCallback(this)
            )
            // context, widthDp and onLis are assigned before this call, so the callback can
            // already use them if it fires during start().
            typeUtil.start()
        } catch (e: Exception) {
            val msg: String = AdLog.e("pro.dxys.ad.AdSdkDialog_gm.init:异常")
            onLis?.onError(msg)
            e.printStackTrace()
        }
    }

    /**
     * onPlatform3 does nothing, so if the manager is routed there no ad is created and the
     * forwarding methods stay no-ops.
     */
    class PlatformCallback(private val manager: AdDialogManager) : AdPlatformManager.AdTypeCallback {

        override fun onFailed(msg: String) {
            manager.onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkDialog_gm.init:$msg"))
        }

        override fun onPlatform1() {
            manager.adsdkDF = AdDialog(manager.context, manager.widthDp, FeedListenerAdapter(this))
            if (manager.gmAdSlotNative != null) {
                manager.adsdkDF!!.setGmAdSlotNative(manager.gmAdSlotNative!!)
            }
            // Covers an earlier ad failing after show() was called: the replacement is shown
            // without another show() call.
            if (manager.isNeedShowWhenLoad) {
                manager.adsdkDF!!.show()
            }
        }

        override fun onPlatform2() {
            manager.adsdkDI = InterstitialAd(manager.context, manager.widthDp, InterstitialListenerAdapter(this))
            if (manager.gmAdSlotInterstitialFull != null) {
                manager.adsdkDI!!.setGmAdSlotInterstitialFull(manager.gmAdSlotInterstitialFull!!)
            }
            if (manager.isNeedShowWhenLoad) {
                manager.adsdkDI!!.show()
            }
        }

        override fun onPlatform3() {}

        class FeedListenerAdapter(private val callback: PlatformCallback) : AdListener2 {
            override fun onAdShow() {
                callback.manager.onLis?.onAdShow()
                // Reports success with "1", the same code that onError below passes to
                // failedPlatform.
                callback.manager.typeUtil.success("1")
            }

            override fun onAdClose() {
                callback.manager.onLis?.onAdClose()
            }

            override fun onAdClick() {
                callback.manager.onLis?.onAdClick()
            }

            override fun onError(msg: String?) {
                // The field is cleared before the failure is reported, so the getters and
                // forwarding methods stop using the failed ad.
                callback.manager.adsdkDF = null
                if (callback.manager.isShowed) {
                    callback.manager.isNeedShowWhenLoad = true
                }
                callback.manager.typeUtil.failedPlatform("1")
            }

            override fun onLoaded() {
                callback.manager.onLis?.onLoaded()
            }
        }

        class InterstitialListenerAdapter(private val callback: PlatformCallback) : AdListener2 {
            override fun onAdShow() {
                callback.manager.onLis?.onAdShow()
                callback.manager.typeUtil.success("2")
            }

            override fun onAdClose() {
                callback.manager.onLis?.onAdClose()
            }

            override fun onAdClick() {
                callback.manager.onLis?.onAdClick()
            }

            override fun onError(msg: String?) {
                callback.manager.adsdkDI = null
                if (callback.manager.isShowed) {
                    callback.manager.isNeedShowWhenLoad = true
                }
                callback.manager.typeUtil.failedPlatform("2")
            }

            override fun onLoaded() {
                callback.manager.onLis?.onLoaded()
            }
        }
    }

    fun setGmAdSlotNative(gmAdSlotNative: GMAdSlotNative) {
        this.gmAdSlotNative = gmAdSlotNative
        adsdkDF?.setGmAdSlotNative(gmAdSlotNative)
    }

    fun setGmAdSlotInterstitialFull(gmAdSlotNative: GMAdSlotInterstitialFull) {
        gmAdSlotInterstitialFull = gmAdSlotNative
        adsdkDI?.setGmAdSlotInterstitialFull(gmAdSlotNative)
    }

    fun load() {
        // Forwards only to ads that exist; before the platform callback has run both fields are
        // null and nothing loads.
        adsdkDF?.load()
        adsdkDI?.load()
    }

    fun show() {
        // A second call reports an error instead of showing. The flag is also what the adapters
        // check to decide whether a replacement ad should show on creation.
        if (isShowed) {
            onLis?.onError("一个广告对象只能展示一次")
            return
        }
        isShowed = true
        adsdkDF?.show()
        adsdkDI?.show()
    }

    /**
     * 关闭插屏广告弹窗
     */
    fun dismiss() {
        // Only the AdDialog is dismissed here; an interstitial is not touched.
        adsdkDF?.dismiss()
    }

    fun setHasVoice(hasVoice: Boolean) {
        // Only the interstitial receives the sound setting.
        adsdkDI?.setHasVoice(hasVoice)
    }

    /**
     * 获取当前的AdNetworkName
     */
    val adNetWorkName: String?
        get() {
            // If both ads exist, the AdDialog wins. Returns null when neither has been created or
            // both were cleared by onError.
            return if (adsdkDF != null) {
                adsdkDF!!.adNetWorkName
            } else if (adsdkDI != null) {
                adsdkDI!!.getAdNetWorkName()
            } else {
                null
            }
        }
    val ecpm: String?
        /**
         * 获取广告的权重
         */
        get() {
            // Same precedence as adNetWorkName: AdDialog first, then InterstitialAd, otherwise
            // null.
            return if (adsdkDF != null) {
                adsdkDF!!.ecpm
            } else if (adsdkDI != null) {
                adsdkDI!!.getEcpm()
            } else {
                null
            }
        }
    val gmShowEcpm: GMAdEcpmInfo?
        /**
         * 获取广告的权重
         */
        get() {
            // Same AdDialog-first precedence, returning the show-time ecpm object.
            return if (adsdkDF != null) {
                adsdkDF!!.gmShowEcpm
            } else if (adsdkDI != null) {
                adsdkDI!!.getGmShowEcpm()
            } else {
                null
            }
        }
    val ecpmLevel: String?
        /**
         * 获取广告的权重
         */
        get() {
            // Same AdDialog-first precedence as the other getters.
            return if (adsdkDF != null) {
                adsdkDF!!.ecpmLevel
            } else if (adsdkDI != null) {
                adsdkDI!!.getEcpmLevel()
            } else {
                null
            }
        }
}
