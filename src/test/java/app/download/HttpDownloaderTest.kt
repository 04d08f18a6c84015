/*
 * Checks HttpDownloader's self-update download against a StubServer on the stub data folder. One
 * callback records the finished file, the failure text and each progress byte count. It counts
 * down a single-use latch on either completion or failure, so each test waits at most ten seconds
 * for one outcome.
 */
package app.download

import app.download.http.HttpDownloader
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The self-update download (HttpDownloader) against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class HttpDownloaderTest {
    private lateinit var server: StubServer
    private val done = CountDownLatch(1)
    private var completed: File? = null
    private var failure: String? = null
    private val sums = mutableListOf<Long>()
    private val callback = object : HttpDownloader.DownloadCallback {
        override fun onComplete(file: File?) {
            completed = file
            done.countDown()
        }

        override fun onFail(meg: String?) {
            failure = meg
            done.countDown()
        }

        override fun onProgress(fileSizeDownloaded: Long, fileSize: Long, progress: Int) {
            sums.add(fileSizeDownloaded)
        }
    }

    @Before
    fun setUp() {
        server = StubServer.start(File("stubs/server/data"))
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun resumeAppendsToTheFileItMeasured() {
        val served = File("stubs/server/data/files/apps/skyrunner.apk").readBytes()
        // The first 100 served bytes are written where the downloader saves, as cy.apk, so the
        // request has a partial file to resume from.
        val partial = File(HttpDownloader.getDefaultFilePath(), "cy.apk")
        partial.writeBytes(served.copyOf(100))

        HttpDownloader.getInstance()!!.downloadApk(server.baseUrl() + "files/apps/skyrunner.apk", callback)
        assertTrue(done.await(10, TimeUnit.SECONDS))

        assertNull(failure)
        assertEquals(partial, completed)
        // The first progress count already includes the 100 kept bytes, and the finished file
        // equals the served one, so the rest was appended rather than rewritten.
        assertTrue(sums.first() > 100)
        assertArrayEquals(served, partial.readBytes())
    }

    @Test
    fun anErrorStatusIsAFailureNotAnApk() {
        HttpDownloader.getInstance()!!.downApk(server.baseUrl() + "files/apps/missing.apk", callback)
        assertTrue(done.await(10, TimeUnit.SECONDS))

        // A 404 reaches onFail as its status text, and no file is handed to onComplete.
        assertEquals("HTTP 404", failure)
        assertNull(completed)
    }
}
