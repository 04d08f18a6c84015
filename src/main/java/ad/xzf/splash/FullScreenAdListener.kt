/*
 * Receives the full-screen video load callbacks for GroMoreAd.loadInsertScreen, shows the ad once
 * it is cached, and reports to the caller through fail and success.
 */
package ad.xzf.splash

import android.app.Activity
import android.util.Log

import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

/**
 * 插屏广告listener
 */
class FullScreenAdListener(
    private val fail: () -> Unit,
    private val owner: GroMoreAd,
    private val activity: Activity,
    private val success: () -> Unit
) : TTAdNative.FullScreenVideoAdListener {
    override fun onError(code: Int, message: String?) {
        fail.invoke()
        Log.d(owner.TAG, "插屏 onError:$code,$message")
    }

    override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
        Log.d(owner.TAG, "插屏 onFullScreenVideoAdLoad")
    }

    override fun onFullScreenVideoCached() {
        Log.d(owner.TAG, "插屏 onFullScreenVideoCached")
    }

    /**
     * Only this cached overload shows the ad; the other load and cache callbacks just log.
     */
    override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
        Log.d(owner.TAG, "插屏 onFullScreenVideoCached")
        ad?.run {
            // If the ad is not ready or the activity is closing, neither success nor fail is
            // called.
            if (mediationManager.isReady && !activity.isDestroyed && !activity.isFinishing) {
                // Stored before showing so GroMoreAd.closeInsertDialog knows an interstitial was
                // shown.
                owner.ttFullAd = ad
                ad.showFullScreenVideoAd(activity)
                success.invoke()
            } else {
                Log.i(owner.TAG, "RewardVideo is not ready")
            }
        }
    }
}
