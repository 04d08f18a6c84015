package com.torvenix.chongya

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.download.cache.DownloadCache
import com.torvenix.chongya.mvp.ui.activity.MainActivity
import com.torvenix.chongya.net.TestServer
import com.torvenix.chongya.net.awaitMain
import host.Host
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The download jobs from the app's own start: app details, the download manager's tabs, the self-update. */
@RunWith(RobolectricTestRunner::class)
class DownloadJobsTest {
    @After
    fun serveWholeFiles() = TestServer.server.cutFiles(-1, 0)

    /** Runs the app, its clock and its layout passes until [done] holds. */
    private fun Host.until(done: () -> Boolean) = awaitMain { waitMs(20); done() }

    private fun Host.text(id: String) = (find(id) as? TextView)?.text?.toString()

    /** The download manager's row whose title ends with [name]. */
    private fun Host.row(name: String): View? {
        fun titled(v: View): View? = when {
            v is TextView && v.text.endsWith(name) -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { titled(v.getChildAt(it)) }
            else -> null
        }
        var row = titled(windows().last()) ?: return null
        while (row.parent !is RecyclerView) row = row.parent as? View ?: return null
        return row
    }

    private fun Host.inRow(name: String, id: String): View? =
        row(name)?.findViewById(app().resources.getIdentifier(id, "id", app().packageName))

    private fun Host.redDot() = (current() as MainActivity).binding!!.mbActionbar.ivDownloadRed.visibility == View.VISIBLE

    @Test
    fun aGameFromItsDetailsDownloadsInTheManagerPausesAndResumesAfterARestart() {
        val host = startToMain()
        host.tap("tv_next_time") // the update dialog over the main screen
        assertTrue(host.tap("Sky Runner")) // a row of the sandbox tab's recommend list
        host.awaitScreen("AppDetailsActivity")
        host.until { host.text("tv_app_name") == "Sky Runner" }

        TestServer.server.cutFiles(256, 60000) // each file reply stalls after 256 bytes
        host.tap("app_detail_bottom_down")
        val record = { DownloadCache.getAppInfoById(1001)!! }
        host.until { record().state == 2 && record().fakeDownload == 256L }
        val button = host.find("app_detail_bottom_down") as ViewGroup
        host.until { (button.getChildAt(1) as TextView).text == "${record().progress}%" }

        Thread.sleep(600) // the screen's buttons take one tap in 500 ms (of the wall clock)
        host.tap("actionbar_download")
        host.awaitScreen("DownloadManagerActivity")
        host.until { (host.inRow("Sky Runner", "item_download_list_action") as? TextView)?.text == "暂停" }
        host.inRow("Sky Runner", "item_download_list_action")!!.performClick()
        host.until { record().state == 4 && (host.inRow("Sky Runner", "item_download_list_action") as TextView).text == "继续" }
        val file = File(record().apksavedpath!!)
        assertEquals(256L, file.length())

        // a restart: every screen closes, the process's statics go (the download cache is read again), the launcher starts
        while (host.current() != null) host.current()!!.finish().also { host.settle() }
        DownloadCache::class.java.getDeclaredField("appCache").apply { isAccessible = true }.set(null, null)
        host.launch()
        host.awaitScreen("MainActivity")
        assertTrue(host.redDot()) // the kept record is a download not finished

        host.tap("actionbar_download")
        host.awaitScreen("DownloadManagerActivity")
        host.until { (host.inRow("Sky Runner", "item_download_list_action") as? TextView)?.text == "继续" }
        host.inRow("Sky Runner", "item_download_list_action")!!.performClick()
        host.until { record().state == 2 && record().fakeDownload == 512L } // on from the kept 256 bytes
        assertEquals(512L, file.length())

        // deleting the download clears the main screen's red dot (DownloadEvent)
        host.row("Sky Runner")!!.performClick() // opens the row's re-download and delete
        host.inRow("Sky Runner", "item_download_delete")!!.performClick()
        host.settle()
        host.tap("tv_confirm")
        host.until { DownloadCache.getAppInfoById(1001) == null && host.row("Sky Runner") == null }
        host.back()
        host.awaitScreen("MainActivity")
        assertFalse(host.redDot())
    }

    @Test
    fun theSelfUpdateDownloadsAndAsksToInstallThroughTheFileProvider() {
        val host = startToMain()
        assertEquals(" V1.2.2", host.text("tv_app_version_code"))
        host.tap("tv_update_immediately")
        val app = host.app()
        awaitMain { shadowOf(app).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        val install = shadowOf(app).nextStartedActivity
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("com.feiquan.biansu.FileProvider", install.data!!.authority)
        val apk = File(app.filesDir, install.data!!.path!!.removePrefix("/files/")) // file_paths.xml: "files" is filesDir
        assertArrayEquals(File("stubs/server/data/files/update/biansu-1.2.2.apk").readBytes(), apk.readBytes())
    }

    @Test
    fun aFailedSelfUpdateAsksBeforeDownloadingAgain() {
        val host = startToMain()
        TestServer.server.cutFiles(100, 0) // the update's reply breaks off
        host.tap("tv_update_immediately")
        host.until { host.find(host.app().getString(R.string.down_fail_hint)) != null }
    }
}
