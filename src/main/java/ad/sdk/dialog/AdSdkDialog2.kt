/*
 * Shows a single interstitial-style ad drawn from one of two platforms, which are ordered by the
 * SDK config. The constructor waits for SDK init, and on success builds an AdPlatformManager whose
 * callbacks create an AdDialog for platform "1" or an InterstitialAdLoader for platform "2". Each
 * loader forwards its events to the caller's AdListener2 and reports show or failure back to the
 * manager. Callers use load() and show(). If a loader fails after show() was called, the next
 * loader created shows itself at once.
 */
package ad.sdk.dialog

import ad.sdk.dialog.bean.AdConfig.ConfigData as AdConfig
import ad.sdk.dialog.listener.AdListener2
import ads.sdk.util.AdLog
import ads.sdk.util.AdPlatformManager
import android.app.Activity

class AdSdkDialog2 {
    val widthDp: Int
    val context: Activity
    val onLis: AdListener2?

    var dialog2: AdDialog? = null
    var dialog3: InterstitialAdLoader? = null

    /**
     * Set only from a loader's onError after show() has run, so the next platform's loader
     * displays as soon as it is built.
     */
    private var isNeedShowWhenLoad = false
    /**
     * Limits show() to one call, and tells the error handlers whether the caller already asked to
     * display.
     */
    private var isShowed = false

    /**
     * True when config has a non-empty jhgAppId; it switches the type string, both ad IDs and the
     * platform flag to their jhg variants.
     */
    private var isJhg = false
    lateinit var adSdkDialogUtil: AdPlatformManager

    constructor(context: Activity, onLis: AdListener2?) : this(context, 0, onLis)

    constructor(context: Activity, widthDp: Int, onLis: AdListener2?) {
        this.context = context
        this.widthDp = widthDp
        this.onLis = onLis

        // Until onSuccess builds a loader, dialog2 and dialog3 stay null. A show() made before
        // that sets isShowed but displays nothing.
        AdSdk.checkIsInitFinish(AdInitCallback())
    }


    inner class AdInitCallback : AdSdk.AdInitCallback {
        override fun onSuccess(config: AdConfig) {
            try {


                // 填写了 jhg 的 appId 时使用 jhg 的配置
                if (config.jhgAppId != "") {
                    isJhg = true
                }


                val baseIsUsePlatform =
                    if (isJhg) config.jhgIsChapingYuansheng == 1 else config.isChapingYuansheng == 1

                val baseType = if (isJhg) "AdType_chapingOrFeed_jhg" else "AdType_chapingOrFeed"
                val baseAdID = if (isJhg) config.jhgChapingYuansheng else config.chapingYuansheng2
                // 根据配置决定两个平台的先后顺序
                var type1 = "1"
                var type2 = "2"
                // A flag other than 1 swaps the pair; for example, isChapingYuansheng 0 passes "2"
                // as type1 and "1" as type2.
                if (!baseIsUsePlatform) {
                    type1 = "2"
                    type2 = "1"
                }

                adSdkDialogUtil =
                    AdPlatformManager(
                        baseType,
                        type1,
                        type2,
                        "",
                        baseAdID,
                        if (isJhg) config.jhgChapingChaping else config.chapingYuansheng3,
                        0,
                        object : AdPlatformManager.AdTypeCallback {
                            override fun onPlatform1() {

                                dialog2 = AdDialog(context, widthDp, object : AdListener2 {
                                    override fun onAdClose() {
                                        onLis?.onAdClose()
                                    }

                                    override fun onAdClick() {
                                        onLis?.onAdClick()
                                    }

                                    override fun onLoaded() {
                                        onLis?.onLoaded()
                                    }

                                    override fun onError(msg: String?) {
                                        // Clearing the failed loader makes the ecpm getters and
                                        // load/show fall through to dialog3, or to nothing.
                                        dialog2 = null
                                        if (isShowed) {
                                            isNeedShowWhenLoad =
                                                true
                                        }
                                        adSdkDialogUtil.failedPlatform("1")
                                    }

                                    override fun onAdShow() {
                                        onLis?.onAdShow()
                                        // Success is reported when the ad is displayed, not when
                                        // it loads.
                                        adSdkDialogUtil.success("1")
                                    }
                                })
                                // A second show() from the caller would be rejected by isShowed,
                                // so the new loader is shown here instead.
                                if (isNeedShowWhenLoad) {
                                    dialog2?.show()
                                }
                            }

                            override fun onPlatform2() {


                                dialog3 = InterstitialAdLoader(context, object : AdListener2 {
                                    override fun onLoaded() {
                                        onLis?.onLoaded()
                                    }

                                    override fun onError(msg: String?) {
                                        // Same handling as platform "1": drop the loader, keep the
                                        // show request, and report failure so the manager can move
                                        // on.
                                        dialog3 = null
                                        if (isShowed) {
                                            isNeedShowWhenLoad =
                                                true
                                        }
                                        adSdkDialogUtil.failedPlatform("2")
                                    }

                                    override fun onAdClick() {
                                        onLis?.onAdClick()
                                    }

                                    override fun onAdShow() {
                                        onLis?.onAdShow()
                                        adSdkDialogUtil.success("2")
                                    }

                                    override fun onAdClose() {
                                        onLis?.onAdClose()
                                    }

                                })

                                if (isNeedShowWhenLoad) {
                                    dialog3?.show()
                                }
                            }

                            // Only two platforms are wired, so nothing happens when the manager
                            // picks a third.
                            override fun onPlatform3() {

                            }

                            override fun onFailed(msg: String) {
                                // The string returned by AdLog.e is what the caller receives as
                                // the error message.
                                onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkDialog_us.init:$msg"))
                            }
                        },
                    )

                adSdkDialogUtil.start()
            } catch (e: Exception) {
                // Any exception while building or starting the manager leaves no loader behind, so
                // later load/show calls do nothing.
                onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkDialog_us.init:异常"))
                e.printStackTrace()
            }
        }

        override fun onFailed() {
            onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkDialog_us.init:初始化失败"))
        }
    }


    fun load() {
        // Forwards to whichever loaders exist; both are null before init succeeds.
        dialog2?.load()
        dialog3?.load()
    }


    fun show() {
        if (isShowed) {
            // A repeated show() is reported through onError rather than thrown.
            onLis?.onError("一个广告对象只能展示一次")
            return
        }
        isShowed = true
        dialog2?.show()
        dialog3?.show()
    }


    fun dismiss() {
        // Only the platform "1" dialog is dismissed; an InterstitialAdLoader is left alone.
        dialog2?.dismiss()
    }



    val ecpm: String?
        get() {
            // Prefers dialog2 and returns null when neither loader exists; ecpmLevel and
            // adNetWorkName below follow the same rule.
            return if (dialog2 != null) dialog2?.ecpm else dialog3?.ecpm
        }

    val ecpmLevel: String?
        get() {
            return if (dialog2 != null) dialog2?.ecpmLevel else dialog3?.ecpmLevel
        }

    val adNetWorkName: String?
        get() {
            return if (dialog2 != null) dialog2?.adNetWorkName else dialog3?.adNetWorkName
        }


    /**
     * 设置是否有声音
     */
    fun setHasVoice(hasVoice: Boolean) {
        // Only the platform "2" loader takes this setting. Called before dialog3 exists, it has no
        // effect and is not kept for later.
        dialog3?.hasVoice = hasVoice
    }

}
