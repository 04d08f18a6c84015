package com.torvenix.chongya.sandbox

import android.view.View
import app.download.cache.DownloadCache
import com.torvenix.chongya.awaitScreen
import com.torvenix.chongya.net.TestServer
import com.torvenix.chongya.net.awaitMain
import com.torvenix.chongya.startToMain
import host.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The sandbox tab's floating download view: a paused recommend-row download loads in the background, the view
 * shows its progress and opens its loading page; on the end of the download the "loaded" dialog shows. */
@RunWith(RobolectricTestRunner::class)
class FloatingDownloadTest {
    @After
    fun serveWholeFiles() = TestServer.server.cutFiles(-1, 0)

    private fun Host.until(done: () -> Boolean) = awaitMain { waitMs(20); done() }

    private fun Host.press(key: String): Boolean {
        Thread.sleep(600) // the row buttons take one tap in 500 ms of the wall clock
        return tap(key)
    }

    @Test
    fun aPausedRecommendDownloadLoadsInTheBackgroundUnderTheFloatingView() {
        val host = startToMain()
        host.tap("tv_next_time")
        host.tap("rb_tab_speed")
        val row = "recycler_view_recommend/tv_start_up_game" // the first row: app 1004
        host.until { host.find(row) != null }
        TestServer.server.cutFiles(256, 60000) // the download stalls after 256 bytes
        val record = { DownloadCache.getAppInfoById(1004) }
        host.press(row)
        host.until { record()?.state == 2 }
        host.press(row) // pauses it
        host.until { record()?.state == 4 }
        host.press(row) // a paused download opens the loading page and goes on
        host.awaitScreen("GameLoadingProgressActivity")
        assertEquals("load_type_download", host.current()!!.intent.getStringExtra("load_type"))
        host.until { host.find("tv_bg_load")?.isShown == true }
        host.press("tv_bg_load")
        host.awaitScreen("MainActivity")
        val floating = host.find("fl_loading_view")!!
        assertEquals(View.VISIBLE, floating.visibility)
        assertTrue(host.press("fl_loading_view")) // the floating view opens the loading page again
        host.awaitScreen("GameLoadingProgressActivity")
        assertEquals("load_type_download", host.current()!!.intent.getStringExtra("load_type"))
        assertEquals(1004L, host.current()!!.intent.getLongExtra("appInfo_Id", 0))
        host.press("tv_bg_load")
        host.awaitScreen("MainActivity")
        assertEquals(View.VISIBLE, floating.visibility)
        val circle = host.find("fl_loading_view/progress_bar")!! // a ProgressCircleView: its progress is read as drawn
        val drawn = { circle.javaClass.getDeclaredField("mProgress").apply { isAccessible = true }.getInt(circle) }
        TestServer.server.cutFiles(320, 60000) // the held reply (on from 256 bytes) sends 64 bytes more
        host.until { record()!!.fakeDownload == 576L && drawn() == record()!!.progress }
        assertEquals(View.VISIBLE, floating.visibility)
        TestServer.server.cutFiles(-1, 0) // and then the rest: the download ends
        host.until { record()?.state == 5 && host.find("tv_open") != null } // GameLoadedDialog over the main screen
        assertEquals(View.INVISIBLE, floating.visibility)
    }
}
