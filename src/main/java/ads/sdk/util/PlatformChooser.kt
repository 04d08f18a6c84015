package ads.sdk.util

import kotlin.random.Random

/**
 * Picks which platform to try for one ad request. Only platforms with a weight above 0 take part
 * (a weight of 0 bans one). The first pick is drawn by weight; after a failedPlatform the next
 * untried one in the configured order is taken, and when none is left onFailed ends the request.
 * success ends it too: later failures are ignored.
 */
abstract class PlatformChooser(private val type: String, order: List<String>, private val weights: Map<String, Int>) {
    private val left = order.filter { (weights[it] ?: 0) > 0 }.distinct().toMutableList()
    private var current: String? = null
    private var done = false

    protected abstract fun onPlatform(platform: String)

    protected abstract fun onNone(msg: String)

    fun start() {
        left.removeAll { isBanned(it) }
        var r = Random.nextInt(left.sumOf { weights[it]!! }.coerceAtLeast(1))
        next(left.firstOrNull { r -= weights[it]!!; r < 0 })
    }

    fun success(platform: String) {
        if (platform == current) done = true
    }

    fun failedPlatform(platform: String) {
        if (done || platform != current) return
        left.remove(platform)
        next(null)
    }

    protected open fun isBanned(platform: String) = false

    private fun next(pick: String?) {
        current = pick ?: left.firstOrNull()
        val p = current
        if (p == null) {
            done = true
            onNone(AdLog.e("pro.dxys.ad.PlatformUtil:$type:所有平台都失败"))
        } else {
            onPlatform(p)
        }
    }
}
