/*
 * Drives PlatformUtil through its callback to check how it falls back across weighted ad
 * platforms. Each callback records the platform it was asked for, and with failEach set it reports
 * that platform failed at once, so start runs the whole chain before returning.
 */
package ad

import ads.sdk.util.PlatformUtil
import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The platform choice every ad kind rests on: fallback over the weighted platforms, success ends it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlatformUtilTest {
    private val picks = ArrayList<String>()
    private var failures = 0
    private var util: PlatformUtil? = null
    /**
     * When true, the failure is reported from inside the callback itself, so the call re-enters
     * util.
     */
    private var failEach = true

    private fun pick(p: String) {
        picks.add(p)
        if (failEach) util!!.failedPlatform(p)
    }

    /**
     * The last weight is the one for onKs: with 0 the first test expects only g and c to be tried.
     */
    private fun chooser(ksWeight: Int) = PlatformUtil("t", "k", "g", "c", 1, 2, ksWeight, object : PlatformUtil.PlatformCallback {
        override fun onGdt() = pick("g")
        override fun onCsj() = pick("c")
        override fun onKs() = pick("k")
        override fun onFailed(msg: String) { failures++ }
    }).also { util = it }

    @Test
    fun triesEachWeightedPlatformOnceThenFails() {
        chooser(0).start()
        assertEquals(setOf("g", "c"), picks.toSet())
        assertEquals(2, picks.size)
        assertEquals(1, failures)
    }

    @Test
    fun successEndsTheRequest() {
        failEach = false
        val u = chooser(3)
        u.start()
        u.success(picks[0])
        // A late failure for the platform that already succeeded must start no further pick and no
        // onFailed.
        u.failedPlatform(picks[0])
        assertEquals(1, picks.size)
        assertEquals(0, failures)
    }
}
