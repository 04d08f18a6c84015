package com.torvenix.chongya.net

import android.os.Looper
import androidx.lifecycle.LiveData
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.io.File

/** One server stand-in for the test run, with every base-URL setting pointed at it. */
object TestServer {
    val server: StubServer by lazy {
        StubServer.start(File("stubs/server/data")).also { s ->
            listOf("API_DOMAIN", "BAMEN_USER_DOMAIN", "BAMEN_LAYOUT_DOMAIN", "BAMEN_FORUM_DOMAIN",
                "PUBLIC_REPORT_DOMAIN", "TAURUS_DOMAIN", "BAMEN_H5_DOMAIN", "VIDEO_DOMAIN", "AD_SDK_DOMAIN")
                .forEach { System.setProperty(it, s.baseUrl()) }
        }
    }

    /** The records the server stored for [kind] (reports, feedback ...), as JSON lines. */
    fun records(kind: String): List<String> =
        File(server.workDir(), "reports.jsonl").takeIf { it.exists() }?.readLines()
            ?.filter { it.contains("\"kind\":\"$kind\"") } ?: emptyList()
}

/** Runs the main looper until [done] holds, as the app's view models go to the server and back. */
fun awaitMain(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(10)
    }
    fail("no answer within ${timeoutMs / 1000} s")
}

/** Calls [call], then waits for the next value posted to this LiveData. */
fun <T> LiveData<T>.nextValue(call: () -> Unit): T? {
    val values = ArrayList<T?>()
    observeForever { values.add(it) }
    val before = values.size
    call()
    awaitMain { values.size > before }
    return values.last()
}
