package com.torvenix.chongya.sandbox

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.torvenix.chongya.awaitScreen
import com.torvenix.chongya.net.awaitMain
import com.torvenix.chongya.startToMain
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.torvenix.chongya.sandbox.adapter.MODAppAdapter
import speed.overlay.FloatContentView
import java.io.File

/** The sandbox tab driven from the main screen: add games from the device, start one, recent plays, remove one. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SandboxTabTest {
    private val apk = File("stubs/server/data/files/apps/skyrunner.apk")

    /** Taps a view that takes one tap in 500 ms of real time (clickNoRepeat), as a person's next tap comes. */
    private fun Host.press(key: String): Boolean {
        Thread.sleep(600)
        return tap(key)
    }

    /** The texts of the views named [id] inside the view named [list]. */
    private fun Host.texts(list: String, id: String): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v is TextView && v.id != View.NO_ID && v.resources.getResourceEntryName(v.id) == id && v.isShown) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        find(list)?.let { walk(it) }
        return out
    }

    private fun openAddPage(host: Host) {
        host.tap("tv_next_time") // the update dialog
        host.tap("rb_tab_speed")
        assertTrue(host.press("linear_add_game"))
        host.awaitScreen("SandboxListAppsActivity")
        host.waitMs(2500)
    }

    /** Adds one device app through the add page's row button; back on the sandbox tab. */
    private fun addOne(host: Host) {
        openAddPage(host)
        assertTrue(host.tap("item_app_add"))
        host.awaitScreen("MainActivity")
    }

    /** Starts the game shown first in [list] and waits until it runs in the sandbox. */
    private fun startFrom(host: Host, list: String) {
        assertTrue(host.tap("$list/tv_start_up_game"))
        host.waitMs(3000) // SandboxExternalAdvActivity's wait
        host.awaitScreen("ProxyActivity")
        assertNotNull(FloatContentView.getInstanceObj()?.parent) // the speed overlay on the game
    }

    @Test
    fun addGamesFromTheDeviceListSortedAndSearched() {
        val host = Host(System.out)
        host.install("com.example.zebra", "Zebra Run", null)
        host.install("com.example.apple", "Apple Jump", null)
        val main = startToMain()
        openAddPage(main)
        assertEquals(listOf("Apple Jump", "Zebra Run"), main.texts("apps_recyclerview", "item_app_name"))
        assertEquals(listOf("A", "Z"), main.texts("apps_recyclerview", "item_app_tag"))
        main.exec("type apps_search_edit Zeb")
        main.press("tv_app_search")
        main.waitMs(1000)
        assertEquals(listOf("Zebra Run"), main.texts("apps_recyclerview", "item_app_name"))
        main.exec("type apps_search_edit")
        main.press("tv_app_search")
        main.waitMs(1000)
        assertTrue(main.tap("多选"))
        for (name in listOf("Apple Jump", "Zebra Run")) {
            (main.find(name)!!.parent as View).findViewById<View>(com.torvenix.chongya.R.id.item_app_checkBox).performClick()
        }
        assertTrue(main.tap("apps_add"))
        main.awaitScreen("MainActivity")
        // the row scrolls sideways: its games are read from its adapter, not from the rows on screen
        val row = { ((main.find("virtualRecyclerView") as androidx.recyclerview.widget.RecyclerView).adapter as MODAppAdapter).data.map { it.name } }
        awaitMain { row().containsAll(listOf("Apple Jump", "Zebra Run")) }
        assertEquals(null, main.find(main.app().getString(com.torvenix.chongya.R.string.addapploading))) // closed after the last add
        val unlettered = { sandbox.install.SandboxAppInfo().apply { letters = "#" } } // names that start with no letter
        assertEquals(0, com.torvenix.chongya.sandbox.utils.PinyinComparator().compare(unlettered(), unlettered())) // not "each before the other", which a sort may refuse
        val device = androidx.lifecycle.MutableLiveData<List<sandbox.install.SandboxAppInfo>>()
        com.solrotro.virtualbox_core.VirtualCore.getInstance().getPhoneInstallApplist(device, 0)
        com.solrotro.virtualbox_core.VirtualCore.getInstance().getStorageApps(androidx.lifecycle.MutableLiveData()) // another load before the first list is seen
        awaitMain { device.value != null }
        assertEquals(2, device.value!!.size)
    }

    @Test
    fun anAddedGameStartsFromItsRow() {
        Host(System.out).install("com.example.game", "Game", apk)
        val main = startToMain()
        addOne(main)
        assertEquals(listOf("Game"), main.texts("virtualRecyclerView", "tv_game_name"))
        startFrom(main, "virtualRecyclerView")
    }

    @Test
    fun aSpeedListGameIsAddedWhenStarted() {
        // on the device, and on the server's speed list: it shows on the tab before it is added
        Host(System.out).install("com.stubgames.skyrunner", "Sky Runner", apk)
        val main = startToMain()
        main.tap("tv_next_time")
        main.tap("rb_tab_speed")
        awaitMain { main.texts("virtualRecyclerView", "tv_game_name") == listOf("Sky Runner") }
        startFrom(main, "virtualRecyclerView")
        assertTrue(com.solrotro.virtualbox_core.VirtualCore.getInstance().isInstallVirtualApp("com.stubgames.skyrunner"))
    }

    @Test
    fun aRecentPlayStartsAndTheGameIsRemovedFromTheDownloadManagersGamesTab() {
        Host(System.out).install("com.example.game", "Game", apk)
        val main = startToMain()
        addOne(main)
        assertEquals("Game", main.texts("rv_playing_recently", "tv_app_name").first())
        startFrom(main, "rv_playing_recently")
        main.back()
        main.awaitScreen("MainActivity")
        assertTrue(main.tap("actionbar_download"))
        main.awaitScreen("DownloadManagerActivity")
        main.swipe(true) // the games tab
        assertTrue(main.tap("iv_more"))
        assertTrue(main.tap("删除游戏"))
        main.back()
        main.awaitScreen("MainActivity")
        assertEquals(emptyList<String>(), main.texts("virtualRecyclerView", "tv_game_name"))
        assertTrue(!com.solrotro.virtualbox_core.VirtualCore.getInstance().isInstallVirtualApp("com.example.game"))
    }

    @Test
    fun recommendListLoadsMoreAtTheEndOfTheTab() {
        val main = startToMain() // the switch chongya_speed_column_switch is on for this channel in the server's data
        main.tap("tv_next_time")
        main.tap("rb_tab_speed")
        val rows = { (main.find("recycler_view_recommend") as androidx.recyclerview.widget.RecyclerView).adapter!!.itemCount - 1 }
        awaitMain { rows() == 16 }
        assertTrue(main.exec("swipe up"))
        awaitMain { rows() == 17 }
    }

    @Test
    fun guideOverlayAndHelpPage() {
        val main = startToMain()
        main.tap("tv_next_time")
        main.tap("rb_tab_speed")
        main.waitMs(2500)
        assertTrue(main.tap("点这里添加游戏")) // the guide overlay over the add button, gone when tapped
        assertEquals(null, main.find("点这里添加游戏"))
        assertTrue(main.press("linear_view_help"))
        main.awaitScreen("NativeWebViewActivity")
        assertTrue(main.current().intent.getStringExtra("url")!!.contains("agreement/chongya-course.html"))
        main.back()
        main.awaitScreen("MainActivity")
    }
}
