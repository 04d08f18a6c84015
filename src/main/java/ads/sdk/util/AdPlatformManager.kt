package ads.sdk.util

/** Chooses among ad types "1", "2" and "3" (e.g. feed dialog or interstitial) for one request (see PlatformChooser). */
class AdPlatformManager(type: String, order1: String, order2: String, order3: String, weight1: Int, weight2: Int,
                        weight3: Int, private val callback: AdTypeCallback) :
    PlatformChooser(type, listOf(order1, order2, order3), mapOf("1" to weight1, "2" to weight2, "3" to weight3)) {

    interface AdTypeCallback {
        fun onPlatform1()
        fun onPlatform2()
        fun onPlatform3()
        fun onFailed(msg: String)
    }

    override fun onPlatform(platform: String) = when (platform) {
        "1" -> callback.onPlatform1()
        "2" -> callback.onPlatform2()
        else -> callback.onPlatform3()
    }

    override fun onNone(msg: String) = callback.onFailed(msg)
}
