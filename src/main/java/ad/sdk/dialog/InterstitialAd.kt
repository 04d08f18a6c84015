/*
 * Loads and shows a GroMore full-screen interstitial through the same load, show and callback flow
 * as the dialog. load() creates the ad for the configured id and builds the slot once, muting it
 * when mHasVoice is false. It then registers display callbacks and starts loading. The load
 * callback sets isLoaded and shows the ad if show() was called earlier. The ecpm getters read the
 * SDK's show-time ecpm info and return null while no ad object exists.
 */
package ad.sdk.dialog

import ad.sdk.dialog.listener.AdListener2
import ads.sdk.util.AdLog
import android.app.Activity
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.GMAdEcpmInfo
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull

class InterstitialAd @JvmOverloads constructor(val context: Activity, val widthDp:Int = 0, val onLis: AdListener2?) {
    private var isNeedShowWhenLoad: Boolean = false
    var isLoaded: Boolean = false
    private var gmAdSlotInterstitialFull: GMAdSlotInterstitialFull?=null
    private var mInterstitialFullAd: GMInterstitialFullAd?=null
    private var isShowed = false
    private var isCalledPreload: Boolean = false
    /**
     * 设置是否有声音
     */
    private var mHasVoice = true

    fun load() {
        isCalledPreload = true
        // A null sConfig throws here; load() does not catch it, so the exception reaches the
        // caller of load() or show().
        mInterstitialFullAd = GMInterstitialFullAd(context, AdSdk.sConfig!!.gmChapingId)

        val builder = GMAdOptionUtil.getGMAdSlotGDTOption().setAutoPlayPolicy(1)
        //set gdt mute
            .setGDTAutoPlayMuted(!mHasVoice)

        val gdtOption = builder.build()
        // A slot that was set earlier or built by a previous load is kept, so setHasVoice after
        // that has no effect on it.
        if(gmAdSlotInterstitialFull==null) gmAdSlotInterstitialFull= GMAdSlotInterstitialFull.Builder()
            .setGMAdSlotGDTOption(gdtOption)
            .setMuted(!mHasVoice)
            .setImageAdSize(600, 600)
            .build()

        mInterstitialFullAd?.let{
            it.setAdInterstitialFullListener(object : GMInterstitialFullAdListener {
                override fun onInterstitialFullClick() {
                    onLis?.onAdClick()
                }
                override fun onInterstitialFullShow() {
                    // isShowed is set when the SDK reports the ad on screen, not when show() is
                    // called.
                    isShowed = true
                    onLis?.onAdShow()
                }
                override fun onInterstitialFullShowFail(error: AdError) {
                    onLis?.onError(
                        AdLog.e(
                            "pro.dxys.ad.AdSdkDI_gm.load:showFail code:" + error.code + " msg:" + error.message
                        )
                    )
                }

                override fun onInterstitialFullClosed() {
                    onLis?.onAdClose()
                }

                override fun onRewardVerify(rewardItem: RewardItem) {

                }

                override fun onSkippedVideo() {
                }

                override fun onVideoComplete() {
                }

                override fun onAdOpened() {
                }

                override fun onAdLeftApplication() {
                }

                override fun onVideoError() {
                    onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkDI_gm.load:videoError"))
                }
            })
            it.loadAd(gmAdSlotInterstitialFull, object : GMInterstitialFullAdLoadCallback {
                override fun onInterstitialFullLoadFail(adError: AdError) {
                    // Clearing isCalledPreload makes the next show() start a new load;
                    // isNeedShowWhenLoad stays as it was.
                    isCalledPreload = false
                    onLis?.onError(
                        AdLog.e(
                            "pro.dxys.ad.AdSdkDI_gm.load:loadFail code:" + adError.code + " msg:" + adError.message
                        )
                    )
                }

                override fun onInterstitialFullAdLoad() {
                    // isLoaded is set before onLoaded so a show() called from that callback
                    // displays at once.
                    isLoaded = true
                    onLis?.onLoaded()
                    if(isNeedShowWhenLoad){
                        mInterstitialFullAd?.showAd(context)
                    }
                }

                override fun onInterstitialFullCached() {

                }
            })
        }
    }

    fun dismiss() {
    }

    /**
     * Takes effect on the next load(), which only builds its own slot when none is set.
     */
    fun setGmAdSlotInterstitialFull(gmAdSlotNative: GMAdSlotInterstitialFull) {
        gmAdSlotInterstitialFull = gmAdSlotNative
    }

    fun setHasVoice(hasVoice: Boolean) {
        mHasVoice = hasVoice
    }

    /**
     * 获取eCpm 信息等
     * @return ecpm等信息对象
     */
    fun getGmShowEcpm(): GMAdEcpmInfo? {
        return mInterstitialFullAd?.showEcpm
    }
    /**
     * The level, network name and ecpm are fields of the same showEcpm object and are null if it
     * is absent.
     */
    fun getEcpmLevel(): String? {
        return mInterstitialFullAd?.showEcpm?.levelTag
    }

    fun getAdNetWorkName(): String? {
        return mInterstitialFullAd?.showEcpm?.adNetworkPlatformName
    }

    fun getEcpm(): String? {
        return mInterstitialFullAd?.showEcpm?.preEcpm
    }
    /**
     * Three cases: loaded, so show now; loading, so show on load; never loaded, so load, then show
     * when the load completes.
     */
    fun show() {
        if(isShowed) {
            onLis?.onError(AdLog.e("pro.dxys.ad.AdSdkDI_gm.show:一个广告对象只能show一次"))
            return
        }
        if(isCalledPreload){
            if(isLoaded) mInterstitialFullAd?.showAd(context)
            else isNeedShowWhenLoad=true
        }else{
            isNeedShowWhenLoad=true
            load()
        }
    }

}
