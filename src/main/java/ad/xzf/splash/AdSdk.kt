package ad.xzf.splash

import android.content.Context

interface AdSdk {
    var isInit: Boolean

    fun initAdSdk(context: Context)
}
