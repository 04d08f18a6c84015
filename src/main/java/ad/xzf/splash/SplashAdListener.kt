/*
 * Handles the splash load result for GroMoreAd.loadSplashReal: errors and timeouts call fail, and
 * a loaded ad gets a SplashInteractionListener and has its view placed in the container.
 */
package ad.xzf.splash

import android.util.Log
import android.view.ViewGroup

import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTSplashAd

class SplashAdListener(
    private val fail: () -> Unit,
    private val owner: GroMoreAd,
    private val click: () -> Unit,
    private val success: () -> Unit,
    private val close: () -> Unit,
    private val container: ViewGroup?
) : TTAdNative.SplashAdListener {
    override fun onError(code: Int, message: String?) {
        fail.invoke()
        Log.d(owner.TAG, "onError code = $code msg = $message")
    }

    /**
     * success is not called on load; it comes from SplashInteractionListener.onAdShow.
     */
    override fun onSplashAdLoad(ad: TTSplashAd?) {
        Log.i(
            owner.TAG,
            "onSplashAdLoad"
        )
        //设置广告互动监听回调
        ad?.setSplashInteractionListener(
            SplashInteractionListener(
                click,
                owner,
                success,
                close
            )
        )
        //获取开屏广告view
        val view = ad?.splashView
        // The container is emptied before the view is added, so only this ad remains; with no view
        // or no container nothing is shown and no callback fires.
        if (view != null) {
            container?.removeAllViews()
            container?.addView(view)
        }
    }

    override fun onTimeout() {
        fail.invoke()
        Log.d(owner.TAG, "onTimeout")
    }
}
