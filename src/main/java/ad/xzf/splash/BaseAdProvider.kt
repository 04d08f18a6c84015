package ad.xzf.splash

import android.view.ViewGroup
import app.channel.EventReporter

abstract class BaseAdProvider : SplashAdController {

    override fun closeInsertDialog() {

    }

    override fun loadSplashAd(splashContainer: ViewGroup?, fail: () -> Unit, success: () -> Unit, click: () -> Unit, close: () -> Unit) {
        loadSplashReal(adIdSplash, splashContainer, fail, success, click, close)
    }

    override fun loadSplashMod(splashContainer: ViewGroup?, fail: () -> Unit, success: () -> Unit, click: () -> Unit, close: () -> Unit) {
        loadInsertScreen(adInsertIdMod, fail, success, click)
        EventReporter.onEvent(splashContainer?.context, "八门变速器-MOD启动广告", advertiser)
    }

    abstract var adIdSplash: String

    abstract var adInsertIdMod: String

    abstract fun loadSplashReal(adId: String, splashContainer: ViewGroup?, onFail: () -> Unit, onSuccess: () -> Unit, onClick: () -> Unit, onCloseCallback: () -> Unit)

    abstract fun loadInsertScreen(adId: String, onFail: () -> Unit, onSuccess: () -> Unit, onClick: () -> Unit)

    abstract var adIdSplashMod: String
}
