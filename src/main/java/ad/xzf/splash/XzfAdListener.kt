/*
 * Relays AdListener2 events to the lambdas given to loadInsertScreen. A show runs success, a click
 * runs click, and an error runs fail, each before logging under the owner's tag. Load and close
 * only log.
 */
package ad.xzf.splash

import android.util.Log
import ad.sdk.dialog.listener.AdListener2

class XzfAdListener(
    private val success: () -> Unit,
    private val owner: XzfAdImpl,
    private val click: () -> Unit,
    private val fail: () -> Unit
) :
    AdListener2 {
    override fun onLoaded() {
        Log.d(owner.TAG, "onLoaded")
    }

    override fun onAdClick() {
        click.invoke()
        Log.d(owner.TAG, "onAdClick")
    }

    override fun onAdClose() {
        Log.d(owner.TAG, "onAdClose")
    }

    override fun onAdShow() {
        success.invoke()
        Log.d(owner.TAG, "onAdShow")
    }

    override fun onError(error: String?) {
        fail.invoke()
        Log.d(owner.TAG, "onError：$error")
    }
}
