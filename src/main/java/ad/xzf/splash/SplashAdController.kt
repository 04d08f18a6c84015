/*
 * Declares the splash ad contract a provider implements: its ad space and network names, two
 * splash load methods with fail, success, click and close callbacks, and closing an interstitial.
 */
package ad.xzf.splash

import android.content.Context
import android.view.ViewGroup

/**
 *  开屏
 */
interface SplashAdController : AdSdk {
    /**广告ID*/
    val advertisingSpace: String
    /**联盟*/
    val advertiser: String

    /**
     * 初始化开屏广告
     */
    fun initSplashAd(splashType:Int,context: Context)

    /**
     * 加载开屏墙
     */
    fun loadSplashMod(container: ViewGroup?,fail:()->Unit,success:()->Unit,click:()->Unit,close:()->Unit)

    /**
     * 加载开屏广告
     */
    fun loadSplashAd(container: ViewGroup?,fail:()->Unit,success:()->Unit,click:()->Unit,close:()->Unit)

    /**
     * 关闭插屏广告
     */
    fun closeInsertDialog()

    companion object {
        const val AD_TIME_OUT = 4000
    }
}
