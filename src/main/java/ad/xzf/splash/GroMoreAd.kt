/*
 * Loads and shows GroMore ads through TTAdSdk: splash ads into a container, full-screen
 * interstitials and reward videos. Each kind hands its SDK callbacks to a listener class that
 * calls back into this object. initSplashAd stores the Activity that the splash and interstitial
 * loads use. The reward flow is initAdReward, then showAdReward, which starts loadAdReward when
 * nothing is valid; the cached ad triggers onLoaded, which re-enters showAdReward to play it. The
 * listeners read and write the shared fields isValid, isReward, ttFullAd, onReward and onError,
 * and log under TAG.
 */
package ad.xzf.splash

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import app.channel.ActivityStack
import app.channel.AdManagerHolder
import app.config.AppConfig
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.IMediationManager
import com.bytedance.sdk.openadsdk.mediation.MediationPreloadRequestInfo
import com.torvenix.chongya.basecommons.R
import com.torvenix.chongya.basecommons.base.BaseApplication
import java.lang.ref.WeakReference

/**
 *  GroMore广告
 */
class GroMoreAd : BaseAdProvider(), RewardAd {

    /**
     * The load methods below call TTAdSdk directly, so the SDK is started here (once) before them.
     */
    override fun initAdSdk(context: Context) {
        AdManagerHolder.init(context)
        isInit = true
    }


    /**
     * Log tag shared with every listener class through their owner reference.
     */
    val TAG = "GroMoreAdImp"

    override val advertisingSpace: String = BaseApplication.baseApplication.getString(R.string.gro_splash_adId)
    override val advertiser: String = "GroMore广告"
    override var adIdSplash =
        BaseApplication.baseApplication.getString(R.string.gro_splash_adId)
    override var adIdSplashMod =
        BaseApplication.baseApplication.getString(R.string.gro_splash_adId)
    override var adInsertIdMod =
        BaseApplication.baseApplication.getString(R.string.gro_mod_insert_adId)
    /**
     * Set true by the reward load and cache callbacks; RewardInteractionListener sets it false on
     * close, video error or skip, and showAdReward starts a load while it is false.
     */
    override var isValid: Boolean = false
    override var isInit: Boolean = false


    override fun initSplashAd(splashType: Int, context: Context) {
        // A non-Activity context leaves the earlier reference in place.
        if (context is Activity) activity = WeakReference(if (context is Activity) context else null)
    }

    /**
     * Held weakly, so get() returns null once the Activity is collected; loadInsertScreen then
     * calls fail at once and loadSplashReal passes null to the SDK.
     */
    var activity: WeakReference<Activity>? = null

    /**
     * 开屏广告
     */
    override fun loadSplashReal(
        adId: String,
        container: ViewGroup?,
        fail: () -> Unit,
        success: () -> Unit,
        click: () -> Unit,
        close: () -> Unit
    ) {
        // A missing container counts as zero size and falls back to the defaults below.
        val mHeight = container?.height ?: AppConfig.COMMON_ZERO
        val mWidth = container?.width ?: AppConfig.COMMON_ZERO
        val codeId = adId
        var mImageHeight = mHeight
        var mImageWidth = mWidth
        // For example, a container not yet laid out reports 0 x 0, so the request asks for 1080 x
        // 1920.
        if (mImageHeight <= 0) {
            mImageHeight = 1920
        }
        if (mImageWidth <= 0) {
            mImageWidth = 1080
        }
        //创建TTAdNative对象
        val mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity?.get())
        val adSlot: AdSlot
        //创建广告请求参数AdSlot
        adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setImageAcceptedSize(mImageWidth, mImageHeight)
            .setAdCount(1)
            .build()
        val mediationManager: IMediationManager? = TTAdSdk.getMediationManager()
        // Preloading is skipped when the SDK returns no mediation manager; the load below runs
        // either way.
        if (mediationManager != null) {
            //预拉取关键资源
            val slot = adSlot
            val preloadInfo: List<MediationPreloadRequestInfo> = listOf(
                MediationPreloadRequestInfo(
                    3, slot, listOf(codeId)
                )
            )
            mediationManager.preload(
                activity?.get(),
                preloadInfo,
                AppConfig.COMMON_TWO,
                AppConfig.COMMON_TWO
            )
        }
        //请求广告
        mTTAdNative.loadSplashAd(
            adSlot,
            SplashAdListener(
                fail,
                this,
                click,
                success,
                close,
                container
            )
        )
    }


    /**
     * When there is no live Activity this loads nothing and calls fail.
     */
    override fun loadInsertScreen(
        adId: String,
        fail: () -> Unit,
        success: () -> Unit,
        click: () -> Unit
    ) {
        //加载全屏广告
        activity?.get()?.let { _activity ->

            val adNativeLoader = TTAdSdk.getAdManager().createAdNative(_activity)
            // The interstitial request sets a vertical orientation and no image size.
            val adSlot = AdSlot.Builder()
                .setCodeId(adId)
                .setAdCount(1).setOrientation(TTAdConstant.VERTICAL)
                .build()
            val mediationManager: IMediationManager? = TTAdSdk.getMediationManager()
            if (mediationManager != null) {
                //预拉取关键资源
                val slot = adSlot
                val preloadInfo: List<MediationPreloadRequestInfo> =
                    listOf(MediationPreloadRequestInfo(2, slot, listOf(adId)))

                mediationManager.preload(
                    _activity,
                    preloadInfo,
                    AppConfig.COMMON_TWO,
                    AppConfig.COMMON_TWO
                )
            }
            // FullScreenAdListener shows the ad itself once it is cached and stores it in
            // ttFullAd.
            adNativeLoader.loadFullScreenVideoAd(
                adSlot, FullScreenAdListener(
                    fail,
                    this,
                    _activity,
                    success
                )
            )
        } ?: fail()
    }

    /**
     * Set by FullScreenAdListener when an interstitial is shown; closeInsertDialog reads and
     * clears it.
     */
    var ttFullAd: TTFullScreenVideoAd? = null

    override fun closeInsertDialog() {
        val lastActivity = ActivityStack.lastActivity

        // Finishes the most recent Activity only after an interstitial was shown; the field is
        // cleared either way, so a second call finishes nothing.
        if (ttFullAd != null && lastActivity != null) {
            lastActivity.finish()
        }
        ttFullAd = null
    }


    /**
     * The reward fields below are filled by initAdReward and used by loadAdReward, showAdReward
     * and RewardInteractionListener.
     */
    var mRewardActivity: WeakReference<Activity>? = null
    /**
     * Set by RewardInteractionListener: cleared when the ad shows, set by a valid reward callback,
     * and passed to onReward on close.
     */
    var isReward: Boolean = false
    var adNativeLoader: TTAdNative? = null
    var adSlot: AdSlot? = null
    var mttRewardVideoAd: TTRewardVideoAd? = null
    var onLoaded: (() -> Unit)? = null
    var onReward: ((isReward: Boolean) -> Unit)? = null
    var onError: (() -> Unit)? = null

    /**
     * 创建广告对象
     */
    override fun initAdReward(
        activity: Activity,
        onFail: () -> Unit,
        onSuccess: (isReward: Boolean) -> Unit,
        onClose: (() -> Unit)
    ) {
        mRewardActivity = WeakReference(activity)
        // A failed load or video reports onFail; closing the ad reports the reward, then onClose.
        this.onReward = { isReward -> onSuccess(isReward); onClose() }
        this.onError = onFail
        // A loaded ad shows at once (the caller asked by showAdReward).
        this.onLoaded = { showAdReward() }
        // The loader and slot are only built here, so loadAdReward does nothing until this has
        // run.
        adNativeLoader = TTAdSdk.getAdManager().createAdNative(activity)
        adSlot = AdSlot.Builder()
            .setCodeId(BaseApplication.baseApplication.getString(R.string.gro_reward_adId))
            .setAdCount(1).setOrientation(TTAdConstant.VERTICAL)
            .build()

    }

    /**
     * 加载广告
     */
    override fun loadAdReward() {
        // With no loader, no request is made and no callback fires.
        adNativeLoader?.loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, message: String?) {
                onError?.invoke()
                Log.d(TAG, "onError: $code, $message")
            }

            // isValid turns true here before the ad is cached, yet mttRewardVideoAd is only set by
            // the cached callback.
            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {

                isValid = true
                Log.d(TAG, "Callback --> onRewardVideoAdLoad")
            }

            override fun onRewardVideoCached() {//废弃
                Log.d(TAG, "Callback --> onRewardVideoCached  deprecated")
                isValid = true
            }

            override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
                Log.d(TAG, "Callback --> onRewardVideoCached new")
                mttRewardVideoAd = ad
                mttRewardVideoAd?.run {
                    // When the cached ad is not ready it is kept, but it gets no interaction
                    // listener and onLoaded is not called.
                    if (this.mediationManager.isReady) {//是否缓存完成
                        this.setRewardAdInteractionListener(RewardInteractionListener(this@GroMoreAd))
                        isValid = true
                        onLoaded?.invoke()
                    }
                }

            }
        })
    }

    /**
     * 显示广告
     */
    override fun showAdReward() {
        // When isValid is false a load starts and, while mttRewardVideoAd is still null, the show
        // below does nothing; onLoaded later re-enters with isValid true and plays the cached ad.
        if (!isValid) loadAdReward()
        mttRewardVideoAd?.showRewardVideoAd(
            mRewardActivity?.get(),
            TTAdConstant.RitScenes.CUSTOMIZE_SCENES,
            null
        )
        // Cleared after showing, so each cached ad plays at most once.
        mttRewardVideoAd = null
    }
}
