package ads.sdk.util

import kotlin.random.Random

/**
 * Picks which platform to try for one ad request. The first pick is drawn by weight among the
 * platforms in the configured order (the first in order when no weight is set); after a
 * failedPlatform the next untried one in order is taken, and when none is left onFailed ends the
 * request. success ends it too: later failures are ignored.
 */
abstract class PlatformChooser(private val type: String, order: List<String>, private val weights: Map<String, Int>) {
    private val left = order.filter { it != "" && it in weights }.distinct().toMutableList()
    private var current: String? = null
    private var done = false

    protected abstract fun onPlatform(platform: String)

    protected abstract fun onNone(msg: String)

    fun start() {
        left.removeAll { isBanned(it) }
        val weighted = left.filter { (weights[it] ?: 0) > 0 }
        var pick = weighted.firstOrNull()
        var r = Random.nextInt(weighted.sumOf { weights[it]!! }.coerceAtLeast(1))
        for (p in weighted) {
            r -= weights[p]!!
            if (r < 0) { pick = p; break }
        }
        next(pick)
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
