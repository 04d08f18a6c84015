package ads.sdk.util

/** Chooses among gdt ("g"), csj ("c") and ks ("k") for one ad request (see PlatformChooser). */
class PlatformUtil(type: String, order1: String, order2: String, order3: String, gdtWeight: Int, csjWeight: Int,
                   ksWeight: Int, private val callback: PlatformCallback) :
    PlatformChooser(type, listOf(order1, order2, order3), mapOf("g" to gdtWeight, "c" to csjWeight, "k" to ksWeight)) {

    interface PlatformCallback {
        fun onGdt()
        fun onCsj()
        fun onKs()
        fun onFailed(msg: String)
    }

    private var banKs = false

    fun setBanKs(ban: Boolean) {
        banKs = ban
    }

    override fun isBanned(platform: String) = banKs && platform == "k"

    override fun onPlatform(platform: String) = when (platform) {
        "g" -> callback.onGdt()
        "c" -> callback.onCsj()
        else -> callback.onKs()
    }

    override fun onNone(msg: String) = callback.onFailed(msg)

    companion object {
        private fun exists(name: String) = try {
            Class.forName(name)
            true
        } catch (e: Throwable) {
            false
        }

        fun checkGmExist() = exists("com.bytedance.msdk.api.v2.GMMediationAdSdk")
        fun checkGdtExist() = exists("com.qq.e.comm.managers.GDTAdSdk")
        fun checkCsjExist() = exists("com.bytedance.sdk.openadsdk.TTAdSdk")
        fun checkKsExist() = exists("com.kwad.sdk.api.KsAdSDK")
    }
}
