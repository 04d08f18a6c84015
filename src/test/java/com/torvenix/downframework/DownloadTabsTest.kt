/*
 * Tests a download in DownloadManagerActivity's first tab through a pause and a resume from the
 * row's button. setUp makes the test server send 256 bytes of each file and then hold the reply,
 * so the download stays at 256 bytes until paused. Once the download has started, the activity is
 * built, and its row is found by walking the RecyclerView's views after a forced layout pass. The
 * record from DownloadCache, the row button's text and the file length on disk are checked
 * together after each click.
 */
package com.torvenix.downframework

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.download.cache.DownloadCache
import app.download.helper.DownloadHelper
import com.torvenix.chongya.basecommons.base.BaseApplication
import com.torvenix.chongya.mvp.ui.activity.download.DownloadManagerActivity
import com.torvenix.chongya.net.TestServer
import com.torvenix.chongya.net.awaitMain
import com.torvenix.downframework.data.entity.AppInfo
import com.torvenix.downframework.ui.fragments.BmDownloadManagerFragment
import com.torvenix.downloadframework.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DownloadTabsTest {
    /** The server stand-in sends the first 256 bytes of each file reply (honouring Range) and then stalls, so a download stays loading. */
    @Before
    fun setUp() = TestServer.server.cutFiles(256, 60000)

    /**
     * Restores whole-file replies for the tests that run after this one.
     */
    @After
    fun tearDown() = TestServer.server.cutFiles(-1, 0)

    /**
     * Depth-first and parent before children, the root included; returns the first view that
     * matches.
     */
    private fun find(root: View, match: (View) -> Boolean): View? {
        if (match(root)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), match)?.let { return it }
        return null
    }

    @Test
    fun theManagerTabShowsADownloadThatPausesAndResumesFromItsButton() {
        // The id 21, the name and the saved path belong to this test only, so its record and row
        // are not confused with others.
        val info = AppInfo().apply {
            appid = 21
            appname = "game21"
            downloadUrl = TestServer.server.baseUrl() + "files/apps/puzzlecat.apk"
            apksavedpath = File(BaseApplication.baseApplication.filesDir, "21.apk").path
        }
        DownloadHelper.startDownload(BaseApplication.baseApplication, info, true)
        val record = DownloadCache.getAppInfoById(21)!!
        // State 2 with bytes counted means the transfer has begun; the activity is built only
        // after that, so its list has the row.
        awaitMain(20_000) { record.state == 2 && record.fakeDownload > 0 }

        val activity = Robolectric.buildActivity(DownloadManagerActivity::class.java).setup().get()
        val tabs = activity.binding!!.tabLayout
        // The tab labels are checked in order.
        assertEquals(listOf("下载", "游戏", "更新"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        val tab = activity.fragments[0] as BmDownloadManagerFragment
        val list = tab.baseBinding!!.recyclerView
        // the rows as they are drawn (a layout pass binds the adapter's changes)
        val rows = { list.measure(1080, 1920); list.layout(0, 0, 1080, 1920); list }
        // this record's row (records of other tests may stand in the list too)
        val row = { generateSequence(find(rows()) { it is TextView && it.text == "game21" }) { it.parent as? View }.first { it.parent === list } }
        // The row's action button is looked up again at each use, since a rebind can change which
        // view holds the row.
        val button = { find(row()) { it.id == R.id.item_download_list_action } as TextView }
        assertEquals("暂停", button().text)

        // The first click pauses: the state becomes 4, the label turns from 暂停 to 继续, and the file
        // holds exactly the 256 bytes sent before the stall.
        button().performClick()
        awaitMain(20_000) { record.state == 4 && button().text == "继续" }
        assertEquals(256L, File(info.apksavedpath!!).length())

        // Clears the fragment's last-click time, so the second click is not dropped as a repeat of
        // the first.
        tab.mLastClickTime = 0
        button().performClick()
        // Resuming goes on from byte 256, and the server sends 256 more bytes before it stalls
        // again, so the count reaches 256 + 256 = 512.
        awaitMain(20_000) { record.state == 2 && record.fakeDownload == 512L && button().text == "暂停" }
    }
}
