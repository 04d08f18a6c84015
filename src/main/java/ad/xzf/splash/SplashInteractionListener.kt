/*
 * Forwards splash interaction events to the caller's callbacks: a click calls click, showing calls
 * success, and both a skip and the countdown ending call close, so close may come from either
 * path.
 */
package ad.xzf.splash

import android.util.Log
import android.view.View

import com.bytedance.sdk.openadsdk.TTSplashAd

class SplashInteractionListener(
    private val click: () -> Unit,
    private val owner: GroMoreAd,
    private val success: () -> Unit,
    private val close: () -> Unit
) : TTSplashAd.AdInteractionListener {


    override fun onAdClicked(view: View?, type: Int) {
        click.invoke()
        Log.d(owner.TAG, "onAdClicked")
    }

    override fun onAdShow(view: View?, type: Int) {
        success.invoke()
        Log.d(owner.TAG, "onAdShow")
    }

    override fun onAdSkip() {
        close.invoke()
        Log.d(owner.TAG, "onAdSkip")
    }

    override fun onAdTimeOver() {
        close.invoke()
        Log.d(owner.TAG, "onAdTimeOver")
    }
}
