package ad.xzf.splash

import android.app.Activity

interface RewardAd : AdSdk {

    var isValid: Boolean

    val advertiser: String

    fun initAdReward(activity: Activity, onFail: () -> Unit, onSuccess: (Boolean) -> Unit, onClose: () -> Unit)

    fun loadAdReward()

    fun showAdReward()
}
