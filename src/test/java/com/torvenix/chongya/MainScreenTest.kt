/*
 * Starts the app through consent and the guide to the main screen and closes the update dialog. It
 * then works the game tab, title bar, settings, contact page, FAQ and back key, finding views by
 * id or text through Host. Web screens are judged by the URL their WebView last loaded. The jump
 * rules are checked apart from the UI: a route group registered at runtime maps each route to a
 * known activity, and the next started intent shows which route a link took.
 */
package com.torvenix.chongya

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.channel.JumpHelper
import app.download.cache.DownloadCache
import com.torvenix.downframework.data.entity.AppInfo
import app.channel.SpUtils
import app.lib.config.ConfigProperties
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.torvenix.chongya.mvp.ui.activity.ManagerActivity
import com.torvenix.chongya.mvp.ui.activity.appdetails.AppDetailsActivity
import com.torvenix.chongya.mvp.ui.activity.download.DownloadManagerActivity
import com.torvenix.chongya.net.TestServer
import com.torvenix.chongya.net.awaitMain
import com.torvenix.chongya.sandbox.ui.activity.NativeWebViewActivity
import host.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The main screen's jobs through the app's own start: game tab, title bar, settings, contact us, FAQ, back. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MainScreenTest {

    @After
    fun online() {
        // Cleared after every test so a test that went offline leaves the next one online.
        System.clearProperty("stubserver.offline")
    }

    /** The main screen with the update dialog (the stand-in's version is newer) closed as a user would. */
    private fun main(): Host = startToMain().apply {
        // The dialog comes up only after the version check answers, so it is waited for before the
        // tap.
        awaitMain { find("tv_next_time") != null }
        tap("tv_next_time")
    }

    private fun Host.games(): List<String> {
        val list = find("recycler_view") as RecyclerView
        // Only rows attached to the RecyclerView are read, and rows without a game name, such as
        // the footer, are skipped.
        return (0 until list.childCount).mapNotNull { (list.getChildAt(it).findViewById<TextView>(R.id.tv_game_name))?.text?.toString() }
    }

    private fun Host.type(id: String, text: String) = (find(id) as EditText).setText(text)

    /** The page the web screen loaded, once its title shows. */
    private fun Host.webPage(title: String): String {
        awaitScreen("NativeWebViewActivity")
        assertNotNull(find(title))
        // lastLoadedUrl is the URL the shadowed WebView was last asked to load.
        return shadowOf(find("wv_web_view") as android.webkit.WebView).lastLoadedUrl
    }

    @Test
    fun gameTabListsSearchesAndLoadsMore() {
        val host = main()
        assertTrue(host.tap("rb_tab_game"))
        // The first page holds 16 games.
        awaitMain { host.games().size == 16 }
        assertEquals("Sky Runner", host.games()[0])
        val list = host.find("recycler_view") as RecyclerView
        assertTrue(host.scroll(true)) // down to the footer
        assertTrue(host.tap("load_more_load_complete_view"))
        // Page two adds one game: 17 games plus the footer make 18 items.
        awaitMain { list.adapter!!.itemCount == 18 } // 17 games and the footer
        assertTrue(host.scroll(false)) // pulled: the first page again
        // Pulling down reloads page one only: 16 games plus the footer.
        awaitMain { list.adapter!!.itemCount == 17 }

        host.type("et_search_input", "cat")
        // The catalogue's search for cat returns four rows, all named Puzzle Cat.
        awaitMain { host.games() == listOf("Puzzle Cat", "Puzzle Cat", "Puzzle Cat", "Puzzle Cat") }
        host.type("et_search_input", "s") // 16 hits, one page: the footer loads no more
        awaitMain { host.games().size == 16 }
        assertTrue(host.scroll(true))
        assertTrue(host.tap("load_more_load_complete_view"))
        // This gives a second-page request time to run; a count still at 17 shows no page was
        // added.
        Thread.sleep(500)
        host.settle()
        assertEquals(17, list.adapter!!.itemCount)
        host.type("et_search_input", "nothing like it")
        // A search with no hits shows the no-data text instead of the list.
        awaitMain { host.find(host.app().getString(R.string.screens_no_data)) != null }
        assertTrue(host.tap("et_search_input_clear"))
        awaitMain { host.games().size == 16 }

        // Starting a game that is not on the device asks to download it first.
        assertTrue(host.tap("tv_start_up_game")) // Sky Runner, not on the device
        assertNotNull(host.find(host.app().getString(com.torvenix.chongya.sandbox.R.string.game_go_to_download_content)))
    }

    @Test
    fun gameTabOfflineShowsTheNetworkViewAndRetries() {
        val host = main()
        host.tap("rb_tab_game")
        awaitMain { host.games().size == 16 }
        host.network(false)
        assertTrue(host.scroll(true))
        assertTrue(host.tap("load_more_load_complete_view")) // page two fails: page one stays
        awaitMain { host.find("load_more_load_fail_view") != null }
        assertEquals(16, host.games().size)
        host.type("et_search_input", "sky")
        // A search while offline replaces the list with the network error page, whose retry button
        // runs the search again once the network is back.
        awaitMain { host.find(host.app().getString(R.string.network_err)) != null }
        host.network(true)
        assertTrue(host.tap("id_tv_defaultPage_loadFailure_reTry")) // the search again
        awaitMain { host.games() == listOf("Sky Runner") }
    }

    @Test
    fun menuOpensSettingsWhoseRowsOpenTheirPages() {
        // Set before the main screen starts so the settings page shows this count.
        SpUtils.putInt("speed_times", 3)
        val host = main()
        assertTrue(host.tap("actionbar_menu"))
        host.awaitScreen("ManagerActivity")
        assertEquals("3", (host.current() as ManagerActivity).binding!!.tvRestSpeedNumber.text.toString()) // its row waits for the reward video
        // The installed version shown here is older than the one the server offers, which is why
        // the manual check at the end finds an update.
        assertEquals("版本 1.2.1", (host.find("tv_current_version_hint") as TextView).text.toString())

        Thread.sleep(1000) // the app takes one debounced tap a second (the guide's was the last)
        assertTrue(host.tap("rl_user_agreement"))
        // Each settings row opens the web screen on its own agreement page, and back returns to
        // settings.
        assertTrue(host.webPage(host.app().getString(R.string.about_user)).contains("agreement/chongya-yonghu.html"))
        host.back()
        host.awaitScreen("ManagerActivity")
        Thread.sleep(1000)
        assertTrue(host.tap("rl_privacy_policy"))
        assertTrue(host.webPage(host.app().getString(R.string.abouthint)).contains("agreement/chongya-policy.html"))
        host.back()
        host.awaitScreen("ManagerActivity")
        Thread.sleep(1000)
        assertTrue(host.tap("app_icp")) // the ICP line the launch stored
        assertTrue(host.webPage("ICP备案").isNotEmpty())
        host.back()
        host.awaitScreen("ManagerActivity")
        Thread.sleep(1000)
        assertTrue(host.tap("rl_about_version"))
        awaitMain { host.find("tv_next_time") != null } // the manual check finds the newer version
    }

    @Test
    fun anAppInstalledOnTheDeviceMarksItsDownloadInstalled() {
        val host = main()
        // A cached record with appstatus 1 for the package; installing that package on the device
        // must move it to 2.
        DownloadCache.pushAppInfo(AppInfo().apply { appid = 1003; apppackagename = "com.stubgames.starfleet"; appstatus = 1 })
        host.install("com.stubgames.starfleet", "Star Fleet", null)
        assertEquals(2, DownloadCache.getAppInfoById(1003)!!.appstatus)
    }

    @Test
    fun downloadButtonOpensTheDownloadManager() {
        val host = main()
        assertTrue(host.tap("actionbar_download"))
        host.awaitScreen("DownloadManagerActivity")
    }

    @Test
    fun contactUsSendsFeedbackAndAsksForAnEmptyOne() {
        val host = main()
        assertTrue(host.tap("actionbar_more"))
        assertTrue(host.tap(host.app().getString(R.string.contact_us)))
        host.awaitScreen("ContactUsActivity")
        // Lets the screen's tap debounce pass before the first tap.
        Thread.sleep(500)
        assertTrue(host.tap("linear_contact_us")) // the QQ group, without QQ on the device
        assertEquals("您还未安装QQ，无法跳转", ShadowToast.getTextOfLatestToast())
        // Submitting with no text only shows a prompt toast and sends nothing.
        assertTrue(host.tap("tv_submit"))
        assertEquals("请描述您想要反馈的问题详情~", ShadowToast.getTextOfLatestToast())
        // Earlier reports are counted so only this submission's is checked.
        val before = TestServer.records("userReport").size
        host.type("et_opinion", "the overlay hides the game's menu")
        host.type("et_tel_phone", "12345")
        assertTrue(host.tap("tv_submit"))
        // A successful submission closes the contact screen.
        awaitMain { host.current() !is com.torvenix.chongya.sandbox.ui.activity.ContactUsActivity }
        val sent = TestServer.records("userReport").drop(before)
        assertEquals(1, sent.size)
        // The sent body carries the typed text and the FEEDBACK kind.
        assertTrue(sent[0].contains("the overlay hides the game's menu") && sent[0].contains("FEEDBACK"))
        assertEquals("意见已反馈~", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun faqOpensItsWebPage() {
        val host = main()
        assertTrue(host.tap("actionbar_more"))
        assertTrue(host.tap(host.app().getString(R.string.common_problem)))
        assertTrue(host.webPage(host.app().getString(R.string.common_problem)).contains("agreement/chongya-FAQ.html"))
    }

    @Test
    fun doubleBackExits() {
        val host = startToMain()
        awaitMain { host.find("tv_next_time") != null }
        host.back() // the update dialog takes it and closes (an optional update is cancelable)
        assertNull(host.find("tv_next_time"))
        assertNotEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertTrue(host.tap("actionbar_more"))
        host.back() // the popup takes it and closes
        assertNull(host.find(host.app().getString(R.string.common_problem)))
        assertNotEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        host.back()
        // The third back press, with nothing left to close, only shows the exit prompt and keeps
        // the screen.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(host.current().isFinishing)
        host.back()
        // A second press right after finishes the main screen.
        assertTrue(host.current() == null || host.current().isFinishing)
    }

    /** Two stand-in destinations for the rank list and the tab pages, to see which one a jump opens. */
    private fun startedBy(jump: () -> Unit): android.content.Intent? {
        // Registers the appCenter route group at runtime, mapping three route paths to this app's
        // activities. The class of the started intent then shows which path a jump chose.
        LogisticsCenter.addRouteGroupDynamic("appCenter", IRouteGroup { atlas ->
            for ((path, type) in listOf("GameRankActivity" to AppDetailsActivity::class.java,
                "AppCommonIndicatorActivity" to DownloadManagerActivity::class.java,
                "GiftDetailsActivity" to ManagerActivity::class.java)) {
                atlas["/appCenter/$path"] = RouteMeta.build(RouteType.ACTIVITY, type, "/appCenter/$path", "appCenter", -1, Int.MIN_VALUE)
            }
        })
        jump()
        // Runs whatever the jump posted to the main looper before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity takes the intent off the queue, so each call sees only its own jump.
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    }

    @Test
    fun jumpRules() {
        TestServer.server
        val context = RuntimeEnvironment.getApplication()
        // A titled page.tab link goes to the GameRankActivity route, mapped here to
        // AppDetailsActivity.
        val rank = startedBy { JumpHelper.jumpToPage(context, "bm://page.tab?title=热门榜单", null) }
        assertEquals(AppDetailsActivity::class.java.name, rank?.component?.className)
        // A multi tab link with an empty title goes to the AppCommonIndicatorActivity route.
        val untitled = startedBy { JumpHelper.jumpToPage(context, "bm://page.multi.tab?title=", null) }
        assertEquals(DownloadManagerActivity::class.java.name, untitled?.component?.className)
        // The query's appId, type and giftBagId arrive as int extras; the trailing flag with no
        // value does not stop them.
        val gift = startedBy { JumpHelper.jumpToPage(context, "bm://gift.detail?appId=12&type=2&giftBagId=7&flag", Bundle()) }!!
        assertEquals(12, gift.getIntExtra("appId", 0))
        assertEquals(2, gift.getIntExtra("type", 0))
        assertEquals(7, gift.getIntExtra("giftBagId", 0))
        JumpHelper.selling(context, "bm://page.selling", "t", "s") // no parameters: opens the list, as with them
        val web = startedBy { JumpHelper.jumpToPage(context, "http://pages.example/a.html", null) }!!
        assertEquals(NativeWebViewActivity::class.java.name, web.component?.className)
        // An outside link opens in the web screen with platformId and productId appended to its
        // query.
        assertTrue(web.getStringExtra("url")!!.startsWith("http://pages.example/a.html?platformId=1&productId=34"))
        assertFalse(web.getStringExtra("url")!!.contains("AccessToken")) // the user's token goes to the app's own pages only
        val own = startedBy { JumpHelper.jumpToPage(context, ConfigProperties.getProperty("BAMEN_H5_DOMAIN") + "a.html", null) }!!
        // A link on the BAMEN_H5_DOMAIN host gets the access token appended.
        assertTrue(own.getStringExtra("url")!!.contains("&AccessToken="))
    }
}
