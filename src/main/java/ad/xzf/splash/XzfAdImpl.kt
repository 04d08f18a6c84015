/*
 * Serves insert ads by showing an AdSdk dialog over a remembered activity. initAdSdk starts the
 * SDK with the application instance and sets isInit. initSplashAd stores the activity that
 * loadInsertScreen later needs. loadInsertScreen builds the dialog with an XzfAdListener that
 * forwards its events to the caller's lambdas. closeInsertDialog dismisses the dialog kept from
 * the latest such call.
 */
package ad.xzf.splash

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import ad.sdk.dialog.AdSdk
import com.torvenix.chongya.basecommons.R
import com.torvenix.chongya.basecommons.base.BaseApplication
import ad.sdk.dialog.AdSdkDialog2 as AdSdkDialog
import java.lang.ref.WeakReference

class XzfAdImpl : BaseAdProvider(), RewardAd {
    val TAG = "XZFAdImp"
    override var isInit = false
    override var isValid = false
    override val advertiser = "心之付广告"
    override var adIdSplash = ""
    override var adIdSplashMod = ""

    override val advertisingSpace = ""
    override fun initAdSdk(context: Context) {
        // The SDK gets the application-wide instance and the app id from string resources, and the
        // result is only logged.
        AdSdk.init(
            BaseApplication.baseApplication,
            BaseApplication.baseApplication.getString(
                R.string.xzf_appId
            ),
            object : AdSdk.InitListener {
                override fun onSuccess() {
                    Log.i(TAG, "心之付初始化成功")
                }

                override fun onFailed() {
                    Log.i(TAG, "心之付初始化失败")
                }


            })
        // isInit turns true as soon as AdSdk.init returns, whatever either listener later reports.
        isInit = true
    }

    override fun initSplashAd(splashType: Int, context: Context) {

        // Only an Activity is kept, so any other context leaves an earlier reference in place.
        if (context is Activity) {
            activity = WeakReference<Activity>(context)
        }
    }

    override var adInsertIdMod=""

    /**
     * A weak reference, so that holding it does not keep the activity alive.
     */
    private var activity: WeakReference<Activity>? = null
    override fun loadInsertScreen(
        adId: String,
        fail: () -> Unit,
        success: () -> Unit,
        click: () -> Unit
    ) {
        // The insert dialog needs the activity remembered by initSplashAd
        activity?.get()?.let {
            // If no activity was stored, or it has been collected, no dialog is shown and fail is
            // called.
            adSdkDialog = AdSdkDialog(it, XzfAdListener(success, this, click, fail))
            // Each call replaces the stored dialog, so closeInsertDialog reaches only the latest
            // one.
            adSdkDialog?.show()
        } ?: fail()
    }

    var adSdkDialog:AdSdkDialog? =null
    override fun closeInsertDialog() {
        // Does nothing when no dialog has been created.
        adSdkDialog?.dismiss()
    }

    override fun loadSplashReal(
        adId: String,
        group: ViewGroup?,
        fail: () -> Unit,
        success: () -> Unit,
        click: () -> Unit,
        close: () -> Unit
    ) {

    }


    override fun initAdReward(
        activity: Activity,
        onLoaded: () -> Unit,
        onReward: (Boolean) -> Unit,
        onError: () -> Unit
    ) {

    }

    override fun loadAdReward() {}
    override fun showAdReward() {}
}
